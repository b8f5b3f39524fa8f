/*
 * Renders what floats inside a vat. While the vat holds an effigy or is GROWING_EFFIGY, it draws
 * the corpse effigy model, with the revived texture once the effigy exists, and ignores any
 * subject. Otherwise it draws the entity from renderSubject through the entity render dispatcher,
 * bobbing, shrunk to fit, and shrinking further while CLONING. A null subject or a Player is never
 * drawn.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import zenvenia.vat.VatEntity;

public final class VatRenderer implements BlockEntityRenderer<VatEntity> {
    private final EntityRenderDispatcher entities;
    private final ModelPart effigy = CorpseEffigyModel.layer().m_171564_();

    public VatRenderer(BlockEntityRendererProvider.Context context) {
        this.entities = context.m_234446_();
    }

    @Override
    public boolean m_5932_(VatEntity entity) {
        return true;
    }

    @Override
    public void m_6922_(VatEntity entity, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light, int overlay) {
        if (entity.hasEffigy() || entity.mode() == VatEntity.GROWING_EFFIGY) {
            pose.m_85836_();
            double time = entity.m_58904_() == null ? 0d : entity.m_58904_().m_46467_() + partial;
            // The bob is 0.05 * cos(time * π / 180), which repeats every 360 ticks.
            pose.m_85837_(0.5, -0.6 + 0.05 * Math.cos(time * Math.PI / 180.0), 0.5);
            // The negative Y and Z factors mirror the effigy on those two axes, while all three
            // keep a size of 0.8.
            pose.m_85841_(0.8f, -0.8f, -0.8f);
            ResourceLocation texture = ResourceLocation.parse("thaumichorizons:textures/models/"
                    + (entity.hasEffigy() ? "corpseeffigyrevived" : "corpseeffigy") + ".png");
            this.effigy.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(texture)), light, overlay);
            pose.m_85849_();
            return;
        }
        LivingEntity subject = entity.renderSubject();
        if (subject == null || subject instanceof Player) {
            return;
        }
        pose.m_85836_();
        pose.m_85837_(0.5, -1.75 + 0.1 * Math.cos((entity.m_58904_().m_46467_() + partial)
                * Math.PI / 180.0), 0.5);
        // The scale is min(1, 1.6 / height, 0.9 / width), with each size floored at 0.1. For
        // example, height 2.0 and width 0.6 give min(1, 0.8, 1.5) = 0.8, and small entities are
        // never enlarged.
        float scale = Math.min(1f, Math.min(1.6f / Math.max(0.1f, subject.m_20206_()),
                0.9f / Math.max(0.1f, subject.m_20205_())));
        if (entity.mode() == VatEntity.CLONING) {
            // Cloning multiplies the scale by max(0.05, 1 - progress / 800); progress 400 halves
            // it, and from 760 on it stays at 0.05.
            scale *= Math.max(0.05f, 1f - entity.progress() / 800f);
        }
        pose.m_85841_(scale, scale, scale);
        this.entities.m_114384_(subject, 0d, 0d, 0d, subject.m_146908_(), partial, pose, buffers, light);
        pose.m_85849_();
    }
}
