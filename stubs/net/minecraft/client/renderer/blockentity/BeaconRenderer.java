// Stand-in for the game's BeaconRenderer (the game is not served here): only the beam helper, which records a column.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class BeaconRenderer {
    public static void m_112184_(PoseStack pose, MultiBufferSource buffers, ResourceLocation texture, float partialTick,
            float textureScale, long gameTime, int yOffset, int height, float[] colors, float beamRadius, float glowRadius) {
        VertexConsumer out = buffers.m_6299_(RenderType.of("beacon_beam", texture));
        float r = beamRadius;
        float[][] quad = {{-r, yOffset, -r}, {r, yOffset, -r}, {r, yOffset + height, -r}, {-r, yOffset + height, -r}};
        for (float[] p : quad)
            out.m_252986_(pose.m_85850_().m_252922_(), 0.5F + p[0], p[1], 0.5F + p[2])
                    .m_85950_(colors[0], colors[1], colors[2], 1.0F).m_7421_(0, 0).m_86008_(0).m_85969_(0xF000F0)
                    .m_252939_(pose.m_85850_().m_252943_(), 0, 1, 0).m_5752_();
    }
}
