/*
 * Draws a soul entity as one animated square of four vertices, using the eldritch eye render type
 * from TCRenderTypes with a fixed full-bright light value, and draws nothing for entities that
 * fail the first check. The animation frame comes from the level's game time, so every soul in one
 * level shows the same frame. The base renderer runs only after the pose has been restored.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import tc4revival.client.TCRenderTypes;

import zenvenia.containment.SoulEntity;

public final class SoulRenderer extends EntityRenderer<SoulEntity> {
    /**
     * The same texture is reported as the entity texture and sampled by the quad.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumichorizons:textures/misc/soul.png");

    public SoulRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(SoulEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(SoulEntity entity, float yaw, float partial,
                        PoseStack pose, MultiBufferSource buffers, int light) {
        if (!entity.m_6084_())
            return;
        pose.m_85836_();
        pose.m_252781_(this.f_114476_.m_253208_());
        // The frame runs from 0 to 15; for example, game time 1000 gives 8, because 1000 = 62 * 16
        // + 8.
        int frame = (int) (entity.m_9236_().m_46467_() % 16L);
        VertexConsumer out = buffers.m_6299_(TCRenderTypes.eldritchEye(TEXTURE));
        // The corners come out as i=0 (-0.25,-0.25), i=1 (0.25,-0.25), i=2 (0.25,0.25) and i=3
        // (-0.25,0.25). The pair after the color uses frame/16 or (frame+1)/16 and then 1 or 0, so
        // frame 8 spans 0.5 to 0.5625, a one-sixteenth-wide column.
        for (int i = 0; i < 4; i++) {
            out.m_252986_(pose.m_85850_().m_252922_(),
                    i == 0 || i == 3 ? -0.25f : 0.25f, i < 2 ? -0.25f : 0.25f, 0f)
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_((frame + (i == 0 || i == 3 ? 0 : 1)) / 16f, i < 2 ? 1f : 0f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(LightTexture.FULL_BRIGHT)
                    .m_252939_(pose.m_85850_().m_252943_(), 0f, 0f, 1f).m_5752_();
        }
        pose.m_85849_();
        // This runs after the pose is restored, so nothing the base class draws picks up the
        // quad's rotation.
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }
}
