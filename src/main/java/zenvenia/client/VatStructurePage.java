/*
 * Renders an interactive 3D preview of the vat structure on a research page, covering 36 positions
 * in four layers of nine. The renderer keeps yaw, the selected layer and a drag flag between
 * calls. A click in the bottom strip steps the layer, a click elsewhere starts a drag that
 * mouseDragged turns into yaw, and scrolling also steps the layer.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;

import thaumcraft.api.client.ResearchPageRenderers;

import zenvenia.vat.VatStructure;

public final class VatStructurePage implements ResearchPageRenderers.Renderer {
    private float yaw = 35.0F;
    /**
     * Values 0–3 show a single layer and 4 shows all of them. Every change wraps through floorMod
     * 5.
     */
    private int layer = 4;
    private boolean dragging;

    @Override
    public void render(ResearchPageRenderers.Context context, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        ResearchPageRenderers.Bounds bounds = context.bounds();
        Minecraft minecraft = Minecraft.m_91087_();
        graphics.m_280554_(minecraft.f_91062_, Component.m_237115_("thaumichorizons.vat.preview"), bounds.x(), bounds.y(), bounds.width(), 0x493522);
        graphics.m_280262_();
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        // The origin moves to the centre of the bounds, 8 pixels lower, and forward by 100 so the
        // blocks draw in front of the page.
        pose.m_252880_(bounds.x() + bounds.width() / 2.0F, bounds.y() + bounds.height() / 2.0F + 8.0F, 100.0F);
        // Six block units are fitted into the width and into the height minus the 55 pixels kept
        // for the title and controls. Width 120 and height 175 give min(20, 20) = 20 pixels per
        // block.
        float scale = Math.min(bounds.width() / 6.0F, (bounds.height() - 55) / 6.0F);
        // Y is negated because screen y grows downward while block y grows upward.
        pose.m_85841_(scale, -scale, scale);
        pose.m_252781_(Axis.f_252529_.m_252977_(25.0F));
        pose.m_252781_(Axis.f_252436_.m_252977_(this.yaw));
        for (int i = 0; i < 36; i++) {
            // With nine positions per layer, i/9 is the layer index: i = 20 lies on layer 2.
            int y = i / 9;
            if (this.layer < 4 && y != this.layer) {
                continue;
            }
            var offset = VatStructure.offset(i);
            var state = VatStructure.original(i);
            if (state.m_60713_(Blocks.f_49990_)) {
                state = Blocks.f_50211_.m_49966_();
            }
            pose.m_85836_();
            // Each block is drawn at its structure offset, shifted half a block in x and z and
            // raised by one.
            pose.m_85837_(offset.m_123341_() - 0.5, offset.m_123342_() + 1, offset.m_123343_() - 0.5);
            minecraft.m_91289_().m_110912_(
                    state,
                    pose,
                    graphics.m_280091_(),
                    LightTexture.FULL_BRIGHT,
                    OverlayTexture.f_118083_
            );
            pose.m_85849_();
        }
        pose.m_85849_();
        graphics.m_280262_();
        // The argument is layer+1, so the label counts from 1, and the all-layers key receives 5.
        graphics.m_280653_(
                minecraft.f_91062_,
                Component.m_237110_(this.layer == 4 ? "thaumichorizons.vat.all_layers" : "thaumichorizons.vat.layer", this.layer + 1),
                bounds.x() + bounds.width() / 2,
                bounds.y() + bounds.height() - 23,
                0x493522
        );
        // The arrows mark the left and right halves of the strip that mouseClicked uses to step
        // the layer.
        graphics.m_280653_(
                minecraft.f_91062_,
                Component.m_237113_("<                 >"),
                bounds.x() + bounds.width() / 2,
                bounds.y() + bounds.height() - 11,
                0x493522
        );
    }

    @Override
    public boolean mouseClicked(ResearchPageRenderers.Context context, double mouseX, double mouseY, int button) {
        // Only a left click inside the bounds is handled; anything else is passed on.
        if (button != 0 || !context.bounds().contains(mouseX, mouseY)) {
            return false;
        }
        ResearchPageRenderers.Bounds bounds = context.bounds();
        // A click in the bottom 25 pixels steps the layer: the left half goes down and the right
        // half goes up. From layer 0, a left click wraps to 4.
        if (mouseY >= bounds.y() + bounds.height() - 25) {
            this.layer = Math.floorMod(this.layer + (mouseX < bounds.x() + bounds.width() / 2.0 ? -1 : 1), 5);
        } else {
            this.dragging = true;
        }
        return true;
    }

    @Override
    public boolean mouseDragged(ResearchPageRenderers.Context context, double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!this.dragging || button != 0) {
            return false;
        }
        // A drag of dx gives 2*dx degrees. Yaw 350 dragged by 10 becomes 370 % 360 = 10. Dragging
        // left can leave the yaw negative, which still rotates correctly.
        this.yaw = (float) ((this.yaw + dragX * 2.0) % 360.0);
        return true;
    }

    @Override
    public boolean mouseReleased(ResearchPageRenderers.Context context, double mouseX, double mouseY, int button) {
        // The release is reported as handled only if this renderer had started a drag.
        boolean consumed = this.dragging;
        this.dragging = false;
        return consumed;
    }

    @Override
    public boolean mouseScrolled(ResearchPageRenderers.Context context, double mouseX, double mouseY, double scrollDelta) {
        if (!context.bounds().contains(mouseX, mouseY) || scrollDelta == 0.0) {
            return false;
        }
        // Scrolling up raises the layer and scrolling down lowers it, wrapping between 0 and 4.
        this.layer = Math.floorMod(this.layer + (scrollDelta > 0.0 ? 1 : -1), 5);
        return true;
    }

    @Override
    public void close() {
        // Clearing the flag stops a drag left open when the page closed from moving the yaw later.
        this.dragging = false;
    }
}
