/*
 * Renders golems with a block-shaped model. An extra layer draws badges, accessories, a bucket, a
 * fishing rod, the carried item and a damage overlay that grows more opaque as health falls. The
 * texture depends on whether the golem's configuration has a block appearance. While the golem
 * walks, the pose also sways side to side.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

import tc4revival.client.GolemAccessories;
import tc4revival.client.GolemBadges;
import tc4revival.client.GolemBucketRenderer;
import tc4revival.client.GolemCarriedItemRenderer;
import tc4revival.client.GolemFishingRodRenderer;
import tc4revival.client.GolemModel;
import tc4revival.content.GolemEntity;

public final class BlockGolemRenderer extends MobRenderer<GolemEntity, BlockGolemModel> {
    public BlockGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new BlockGolemModel(), 0.25f);
        this.m_115326_(new RenderLayer<GolemEntity, BlockGolemModel>(this) {
            private final GolemAccessories accessories = new GolemAccessories();

            @Override
            public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, GolemEntity entity, float limbSwing,
                    float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                // The whole layer is skipped when this entity check is true, so none of the
                // attachments or the damage overlay are drawn.
                if (entity.m_20145_()) return;
                GolemModel model = m_117386_().animation;
                GolemBadges.render(entity, pose, buffer, light);
                this.accessories.render(entity, model, pose, buffer, light, limbSwing, limbSwingAmount, partialTicks);
                GolemBucketRenderer.render(entity, pose, buffer, light);
                GolemFishingRodRenderer.render(entity, model, pose, buffer, light);
                GolemCarriedItemRenderer.render(entity, pose, buffer, light);
                // This is the fraction of health lost, used as the overlay's alpha. For example,
                // 15 of 20 health gives 1 - 0.75 = 0.25, while full health gives 0 and skips the
                // overlay.
                float damage = 1.0f - entity.m_21223_() / entity.m_21233_();
                if (damage > 0.0f) {
                    // The push/pop pair keeps the 0.4 scale from leaking into whatever the
                    // renderer draws after this layer.
                    pose.m_85836_();
                    pose.m_85841_(0.4f, 0.4f, 0.4f);
                    model.m_142109_().m_104306_(
                            pose,
                            buffer.m_6299_(RenderType.m_110473_(ResourceLocation.parse("thaumcraft:textures/models/golem_damage.png"))),
                            light,
                            OverlayTexture.f_118083_,
                            1.0f,
                            1.0f,
                            1.0f,
                            damage
                    );
                    pose.m_85849_();
                }
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(GolemEntity entity) {
        // Golems without a block appearance use the void golem texture; all others are given the
        // texture atlas location.
        return entity.configuration().blockAppearance() == null
                ? ResourceLocation.parse("thaumichorizons:textures/models/golem_void.png")
                : TextureAtlas.f_118259_;
    }

    @Override
    protected void m_7523_(GolemEntity entity, PoseStack pose, float age, float yaw, float partialTicks) {
        super.m_7523_(entity, pose, age, yaw, partialTicks);
        // The sway is applied only when the limb speed is at least 0.01, so a golem standing still
        // stays upright.
        if (entity.f_267362_.m_267731_() >= 0.01f) {
            float walk = entity.f_267362_.m_267756_() - entity.f_267362_.m_267731_() * (1.0f - partialTicks) + 6.0f;
            // The walk value becomes a triangle wave in the range -6.5 to 6.5 degrees. For walk
            // 6.5, abs(0 - 6.5) is 6.5, which gives +6.5; for walk 13, abs(0 - 6.5) is again 6.5.
            // For walk 9.75, abs(9.75 - 6.5) = 3.25, which gives 0.
            pose.m_252781_(Axis.f_252403_.m_252977_(6.5f * (Math.abs(walk % 13.0f - 6.5f) - 3.25f) / 3.25f));
        }
    }
}
