/*
 * Draws the injector container's background as a single 175 by 191 image and leaves out all text
 * labels.
 */
package zenvenia.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.client.LegacyGui;

import zenvenia.blood.InjectorMenu;

/** Injector container screen: background texture and slots, no text labels. */
public final class InjectorScreen extends AbstractContainerScreen<InjectorMenu> {
    public InjectorScreen(InjectorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // m_7286_ uses these two values as the width and height of the region copied from the
        // texture's top-left corner.
        f_97726_ = 175;
        f_97727_ = 191;
    }

    @Override
    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        LegacyGui.blit(gfx, ResourceLocation.parse("thaumichorizons:textures/gui/guiinjector.png"),
                f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {
        // No title or inventory labels are drawn.
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the superclass draws the background and slots, and m_280072_ runs
        // after, so whatever it draws lands on top.
        m_280273_(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        m_280072_(gfx, mouseX, mouseY);
    }
}
