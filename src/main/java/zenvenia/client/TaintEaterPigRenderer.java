/*
 * Renders a pig with its own texture and adds a layer that draws an eyes texture over the pig
 * model at full brightness with a pulsing alpha. After the normal pig render, it draws a glowing
 * square that faces the camera above the pig and is animated by the tick count. When
 * entity.m_20145_() is true, both the layer and the square are skipped, but the pig itself is
 * still drawn. m_7392_ forwards to the public render, which calls the superclass first, so the
 * layer always draws before the square.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

import tc4revival.client.TCRenderTypes;

public final class TaintEaterPigRenderer extends PigRenderer {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.parse("thaumichorizons:textures/entity/taintfeeder.png");

    public TaintEaterPigRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5F;
        this.m_115326_(new RenderLayer<Pig, PigModel<Pig>>(this) {
            @Override
            public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, Pig entity,
                                float limbSwing, float limbSwingAmount, float partial,
                                float animation, float yaw, float pitch) {
                if (entity.m_20145_()) {
                    return;
                }
                // The alpha runs from 0 to 0.64. (tick % 45) read as degrees times 8 covers 360
                // degrees in 45 ticks, giving one pulse per 45 ticks; for example, 11.25 ticks
                // gives 90 degrees and an alpha of 0.64.
                float alpha = 0.32F + 0.32F * (float) Math.sin(
                        Math.toRadians((entity.f_19797_ + partial) % 45.0F) * 8.0);
                this.m_117386_().m_7695_(pose,
                        buffers.m_6299_(RenderType.m_110473_(ResourceLocation.parse("thaumichorizons:textures/entity/taintfeeder_eyes.png"))),
                        LightTexture.FULL_BRIGHT, OverlayTexture.f_118083_, 1f, 1f, 1f, alpha);
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(Pig entity) {
        return TEXTURE;
    }

    public void render(Pig entity, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
        if (entity.m_20145_()) {
            return;
        }
        // Camera-facing glowing quad above the pig
        pose.m_85836_();
        // The square sits at the entity height divided by 1.75; for example, a height of 0.9 puts
        // it about 0.51 blocks up.
        pose.m_85837_(0.0, entity.m_20206_() / 1.75, 0.0);
        pose.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        // The frame runs from 0 to 31. The pair after the color spans frame/32 to (frame+1)/32 and
        // 7/32 to 6/32, so one 1/32 by 1/32 cell of nodes.png is sampled and steps along that row
        // each tick.
        int frame = entity.f_19797_ % 32;
        VertexConsumer out = buffers.m_6299_(TCRenderTypes.eldritchEye(
                ResourceLocation.parse("thaumcraft:textures/misc/nodes.png")));
        for (int i = 0; i < 4; i++) {
            // The corners are at ±1, making the square 2 units wide, eight times the width of the
            // soul square.
            float x = i == 0 || i == 3 ? -1f : 1f;
            float y = i < 2 ? -1f : 1f;
            out.m_252986_(pose.m_85850_().m_252922_(), x, y, 0f).m_6122_(170, 221, 255, 255)
                    .m_7421_((frame + (i == 0 || i == 3 ? 0 : 1)) / 32f, (i < 2 ? 7 : 6) / 32f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(LightTexture.FULL_BRIGHT)
                    .m_252939_(pose.m_85850_().m_252943_(), 0f, 0f, 1f).m_5752_();
        }
        pose.m_85849_();
    }

    @Override
    public void m_7392_(Pig entity, float yaw, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        // Forwarding here lets callers use either entry point and still get the pig, its layer and
        // the glow square.
        render(entity, yaw, partial, pose, buffers, light);
    }
}
