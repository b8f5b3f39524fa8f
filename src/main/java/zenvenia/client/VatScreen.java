/*
 * Draws the vat's container screen from a single texture sheet: the background, an overlay when
 * the menu reports it is not allowed, a grid of hearts for health, one icon per set infusion bit,
 * and a status line chosen by mode. Each value is read fresh from the menu every frame, so the
 * screen keeps no state of its own.
 */
package zenvenia.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.client.LegacyGui;

import zenvenia.vat.VatEntity;
import zenvenia.vat.VatMenu;

public final class VatScreen extends AbstractContainerScreen<VatMenu> {
    public VatScreen(VatMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The image is 176 wide and 209 tall, so the background covers rows 0–208 of the sheet and
        // the infusion icons, which start at v 209, sit just below it.
        this.f_97726_ = 176;
        this.f_97727_ = 209;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        LegacyGui.blit(graphics, ResourceLocation.parse("thaumichorizons:textures/gui/guivat.png"), f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        if (!this.f_97732_.allowed()) {
            LegacyGui.blit(graphics, ResourceLocation.parse("thaumichorizons:textures/gui/guivat.png"), f_97735_ + 58, f_97736_ + 30, 176, 163, 57, 20);
        }

        ResourceLocation texture = ResourceLocation.parse("thaumichorizons:textures/gui/guivat.png");
        // One heart per two points of maximum health, capped at 27 (three rows of nine). For
        // example, maximum 20 gives 10 hearts and maximum 7 gives ceil(3.5) = 4.
        int filledHearts = Math.min(27, (int) Math.ceil(f_97732_.maximumHealth() / 2.0F));
        for (int i = 0; i < filledHearts; i++) {
            int x = f_97735_ + 56 + 7 * (i % 9);
            int y = f_97736_ + 12 + 7 * (i / 9);
            // Health 7 gives 3.5. Heart 3 then has 0.5 left and is drawn at 4 of its 7 pixels, and
            // heart 4 has -0.5 and shows only the empty frame drawn below.
            float remaining = f_97732_.health() / 2.0F - i;
            LegacyGui.blit(graphics, texture, x, y, 176, 120, 7, 6);
            if (remaining > 0.0F) {
                LegacyGui.blit(graphics, texture, x, y, 176, 126, remaining >= 1.0F ? 7 : 4, 6);
            }
        }

        // The slot counter is shared by both loops, so self infusions continue the same 4-wide
        // grid after the creature infusions.
        int slot = 0;
        for (int infusion = 0; infusion < 10; infusion++) {
            if ((f_97732_.creatureInfusions() & 1 << infusion) != 0) {
                // Only bits 0–9 are checked. Bit n takes its icon from column n*16, on row 209 for
                // creature infusions and row 225 for self infusions.
                LegacyGui.blit(graphics, texture, f_97735_ + 55 + 16 * (slot % 4), f_97736_ + 56 + 17 * (slot / 4), infusion * 16, 209, 16, 16);
                slot++;
            }
        }
        for (int infusion = 0; infusion < 10; infusion++) {
            if ((f_97732_.selfInfusions() & 1 << infusion) != 0) {
                LegacyGui.blit(graphics, texture, f_97735_ + 55 + 16 * (slot % 4), f_97736_ + 56 + 17 * (slot / 4), infusion * 16, 225, 16, 16);
                slot++;
            }
        }
        // The status text is centred at x+88, half of the 176-pixel width.
        if (f_97732_.mode() == VatEntity.CLONING) {
            graphics.m_280653_(f_96547_, Component.m_237110_("thaumichorizons.vat.cloning", f_97732_.progress()), f_97735_ + 88, f_97736_ + 105, 0xffffff);
        }
        if (f_97732_.mode() == VatEntity.GROWING_EFFIGY) {
            graphics.m_280653_(f_96547_, Component.m_237110_("thaumichorizons.vat.effigy_growing", f_97732_.progress()), f_97735_ + 88, f_97736_ + 105, 0xffffff);
        }
        if (f_97732_.mode() == VatEntity.EFFIGY) {
            graphics.m_280653_(f_96547_, Component.m_237115_("thaumichorizons.vat.effigy_ready"), f_97735_ + 88, f_97736_ + 105, 0xffffff);
        }
    }

    /**
     * Left empty, so this pass adds nothing over the background.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The three calls run in this order so each later layer draws over the earlier ones.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
