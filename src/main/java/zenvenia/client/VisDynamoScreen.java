/*
 * Draws a fixed background and six aspect icons in a two-column grid, each tinted by its aspect's
 * color and dimmed when the menu reports it disabled. Hovering an icon shows the aspect's name,
 * and a left click sends its index through f_96541_.f_91072_ with the menu's f_38840_. Drawing,
 * hovering and clicking all place icons with the x and y helpers.
 */
package zenvenia.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;

import zenvenia.node.VisDynamoMenu;

public final class VisDynamoScreen extends AbstractContainerScreen<VisDynamoMenu> {
    public VisDynamoScreen(VisDynamoMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // These two values are the width and height of the background blit in m_7286_.
        f_97726_ = 111;
        f_97727_ = 104;
    }
    /**
     * Even indices go in the left column and odd ones in the right, so x(3) is 83.
     */
    private int x(int i) { return i % 2 == 0 ? 11 : 83; }
    /**
     * Two icons per row, with rows 33 apart: y(3) = 12 + 1*33 = 45.
     */
    private int y(int i) { return 12 + i / 2 * 33; }
    @Override protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        LegacyGui.blit(graphics, ResourceLocation.fromNamespaceAndPath("thaumichorizons", "textures/gui/guidynamo.png"), f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        for (var i = 0; i < 6; i++) {
            var aspect = TCAspects.catalog().require(VisDynamoMenu.ASPECTS.get(i));
            var color = aspect.color();
            // Splits the packed RGB color into fractions, so 0xFF8000 gives 1, about 0.5 and 0.
            graphics.m_280246_(((color >> 16) & 255) / 255f, ((color >> 8) & 255) / 255f, (color & 255) / 255f, 1);
            LegacyGui.blit(graphics, aspect.texture(), f_97735_ + x(i), f_97736_ + y(i), 0.0F, 0.0F, 16, 16, 16, 16);
            graphics.m_280246_(1, 1, 1, 1);
            // Alpha 0x99 dims a disabled icon without hiding it.
            if (!f_97732_.enabled(i)) graphics.m_280509_(f_97735_ + x(i), f_97736_ + y(i), f_97735_ + x(i) + 16, f_97736_ + y(i) + 16, 0x99000000);
        }
    }
    @Override protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partial);
        for (var i = 0; i < 6; i++)
            if (m_6774_(x(i), y(i), 16, 16, mouseX, mouseY))
                graphics.m_280557_(f_96547_, Component.m_237113_(TCAspects.catalog().require(VisDynamoMenu.ASPECTS.get(i)).displayName()), mouseX, mouseY);
    }
    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) for (var i = 0; i < 6; i++)
            if (m_6774_(x(i), y(i), 16, 16, mouseX, mouseY) && f_96541_.f_91072_ != null) {
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, i);
                // Only the first hit on button 0 is sent, and super never sees that click.
                return true;
            }
        return super.m_6375_(mouseX, mouseY, button);
    }
}
