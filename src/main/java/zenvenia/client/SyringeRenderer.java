/*
 * Renders a syringe projectile with SyringeModel, turning it by the entity's yaw and pitch blended
 * with partial and tinting its body with the color PotionUtils gives for the entity's m_7846_
 * result. While f_36706_ minus partial is positive, an extra roll about the pitch axis makes the
 * syringe wobble. The base renderer runs after the pose is restored.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.alchemy.PotionUtils;

import zenvenia.blood.SyringeProjectile;

public final class SyringeRenderer extends EntityRenderer<SyringeProjectile> {
    private final SyringeModel syringe = new SyringeModel();

    public SyringeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(SyringeProjectile entity) {
        // This is the same texture that SyringeModel draws with.
        return ResourceLocation.parse("thaumichorizons:textures/models/syringe.png");
    }

    @Override
    public void m_7392_(SyringeProjectile entity, float yaw, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(
                90f + Mth.m_14179_(partial, entity.f_19859_, entity.m_146908_())));
        pose.m_252781_(Axis.f_252403_.m_252977_(
                -Mth.m_14179_(partial, entity.f_19860_, entity.m_146909_())));
        // Wobble happens only while this is above zero. The angle is minus Mth.m_14031_ of shake *
        // 3, multiplied by shake, so it shrinks toward nothing as shake nears zero.
        float shake = entity.f_36706_ - partial;
        if (shake > 0f) {
            pose.m_252781_(Axis.f_252403_.m_252977_(-Mth.m_14031_(shake * 3f) * shake));
        }
        // This shift comes after the rotations, so it moves along the turned axis rather than
        // straight down in the world.
        pose.m_85837_(0.0, -1.36, 0.0);
        this.syringe.render(pose, buffers, light, OverlayTexture.f_118083_,
                PotionUtils.m_43575_(entity.m_7846_()));
        pose.m_85849_();
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }
}
