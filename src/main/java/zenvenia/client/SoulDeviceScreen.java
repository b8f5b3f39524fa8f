/*
 * Container screen for soul device menus that draws the sieve or inspiratron background by menu
 * kind and overlays a progress graphic scaled from the menu's progress().
 */
package zenvenia.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.client.LegacyGui;

import zenvenia.soul.SoulDeviceMenu;

public final class SoulDeviceScreen extends AbstractContainerScreen<SoulDeviceMenu> {
    public SoulDeviceScreen(SoulDeviceMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 176;
        // Kind 1 gets a taller 219-pixel background and every other kind 166.
        f_97727_ = menu.kind == 1 ? 219 : 166;
    }

    // Kind 0 is the soul sieve, anything else the inspiratron
    @Override protected void m_7286_(GuiGraphics g, float partialTick, int x, int y) {
        ResourceLocation texture = ResourceLocation.parse("thaumichorizons:textures/gui/"+(f_97732_.kind == 0 ? "guisieve" : "guiinspiratron")+".png");
        LegacyGui.blit(g, texture, f_97735_, f_97736_, 0f, 0f, f_97726_, f_97727_, 256, 256);
        // Sieve progress of 1200 fills 39 pixels, so 600 gives 19; inspiratron progress of 100
        // fills 28, so 50 gives 14.
        int progress = f_97732_.kind == 0 ? f_97732_.progress()*39/1200 : f_97732_.progress()*28/100;
        if (progress > 0) {
            // The sieve graphic grows upward from y 58, taking the bottom rows of its source area;
            // the inspiratron graphic stays at y 102 while its source row moves up as progress
            // grows.
            LegacyGui.blit(g, texture, f_97735_+(f_97732_.kind == 0 ? 91 : 66), f_97736_+(f_97732_.kind == 0 ? 58-progress : 102), 176f, (f_97732_.kind == 0 ? 166 : 158)-progress, f_97732_.kind == 0 ? 35 : 44, progress, 256, 256);
        }
    }

    /**
     * Left empty, so this hook draws nothing.
     */
    @Override protected void m_280003_(GuiGraphics g, int x, int y) {}

    @Override public void m_88315_(GuiGraphics g, int x, int y, float partialTick) {
        m_280273_(g);
        super.m_88315_(g, x, y, partialTick);
        m_280072_(g, x, y);
    }
}
