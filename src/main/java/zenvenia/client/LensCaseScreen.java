/*
 * Screen for the lens case menu: a 176x233 panel drawn from a single texture, with one marker icon
 * placed over a slot chosen by the menu's locked index. Rendering draws the dimmed backdrop first,
 * then the container contents, then the tooltip for the hovered item.
 */
package zenvenia.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.client.LegacyGui;

import zenvenia.lens.LensCaseMenu;

public final class LensCaseScreen extends AbstractContainerScreen<LensCaseMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.parse("thaumcraft:textures/gui/gui_focuspouch.png");

    public LensCaseScreen(LensCaseMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 233;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mouseX, int mouseY) {
        LegacyGui.blit(g, TEXTURE, this.f_97735_, this.f_97736_, 0.0F, 0.0F, 176, 233, 256, 256);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        if (this.f_97732_.locked < 9) {
            // The marker is drawn in panel-relative coordinates over the slot row at y 209, 18
            // pixels per slot: locked 2 puts it at x 44. Values of 9 or more draw no marker.
            LegacyGui.blit(g, TEXTURE, 8 + this.f_97732_.locked * 18, 209, 240.0F, 0.0F, 16, 16, 256, 256);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partial);
        m_280072_(g, mouseX, mouseY);
    }
}
