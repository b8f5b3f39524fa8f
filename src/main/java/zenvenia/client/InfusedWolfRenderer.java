/*
 * Renders three wolf-based entity types with the stock wolf model and picks each one's texture by
 * entity type. For the lunar type it adds a camera-facing, glowing textured quad above the body
 * during the night half of the day. m_7392_ draws the normal wolf first, then checks the type,
 * m_20145_ and isNight. Only after those checks pass does it push a pose, draw the quad and pop,
 * so later renders see the original matrix.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

import tc4revival.client.TCRenderTypes;

import zenvenia.Horizons;

/**
 * Lunar wolves show an eldritch eye billboard at night, sized by the moon's brightness.
 */
public final class InfusedWolfRenderer extends WolfRenderer {
    public InfusedWolfRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Wolf pEntity) {
        // Types other than SEAWOLF and LUNAR_WOLF all fall through to the netherhound texture.
        return ResourceLocation.parse("thaumichorizons:textures/entity/"
                + (pEntity.m_6095_() == Horizons.SEAWOLF.get() ? "seawolf"
                    : pEntity.m_6095_() == Horizons.LUNAR_WOLF.get() ? "lunarwolf" : "netherhound")
                + ".png");
    }

    @Override
    public void m_7392_(Wolf pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack,
                       MultiBufferSource pBuffer, int pPackedLight) {
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        if (pEntity.m_6095_() != Horizons.LUNAR_WOLF.get() || pEntity.m_20145_() || !isNight(pEntity)) return;

        // A value of 0.5 from m_46940_ gives a size of 0.75, so the quad is 1.5 units across; zero
        // or less skips the quad.
        float size = pEntity.m_9236_().m_46940_() * 1.5F;
        if (size <= 0.0F) return;

        pPoseStack.m_85836_();
        pPoseStack.m_85837_(0.0, pEntity.m_20206_() / 1.75, 0.0);
        // Face the camera.
        pPoseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());

        VertexConsumer buf = pBuffer.m_6299_(TCRenderTypes.eldritchEye(
                ResourceLocation.parse("thaumcraft:textures/misc/nodes.png")));
        // 32-frame eye strip, animated by tick count.
        long frameCount = 32;
        // With f_19797_ at 37 the frame is 5, so the quad samples u from 5/32 to 6/32.
        int frame = (int) (pEntity.f_19797_ % frameCount);

        for (int i = 0; i < 4; i++) {
            // The corners go (-s,-s), (s,-s), (s,s), (-s,s) in that order. v is 2/32 on the lower
            // pair and 1/32 on the upper pair, so a single 1/32-high row is sampled, tinted light
            // blue at alpha 191 with full-bright light.
            buf.m_252986_(pPoseStack.m_85850_().m_252922_(), (i == 0 || i == 3) ? -size : size,
                        i < 2 ? -size : size, 0.0F)
                    .m_6122_(170, 221, 255, 191)
                    .m_7421_((frame + ((i == 0 || i == 3) ? 0 : 1)) / (float) frameCount, (i < 2 ? 2 : 1) / (float) frameCount)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(LightTexture.FULL_BRIGHT)
                    .m_252939_(pPoseStack.m_85850_().m_252943_(), 0.0F, 0.0F, 1.0F)
                    .m_5752_();
        }
        pPoseStack.m_85849_();
    }

    /** Second half of the 24000-tick day cycle. */
    private static boolean isNight(Wolf pEntity) {
        long dayTime = pEntity.m_9236_().m_46468_();
        // floorMod keeps negative day times in range, so 36500 maps to 12500 and -1000 maps to
        // 23000, both counted as night.
        return Math.floorMod(dayTime, 24000) >= 12000;
    }
}
