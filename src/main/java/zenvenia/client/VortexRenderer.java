/*
 * Draws a vortex block entity as camera-facing textured quads stacked at its centre: one per
 * aspect tinted in that aspect's colour, then a centre layer, and optionally an inner ring of
 * small aspect quads. The vortex fades out linearly with camera distance, and nothing is drawn at
 * 64 blocks or more or when it has no aspects. Rotation and animation frames come from
 * System.nanoTime rather than game ticks. Each drawn frame also asks VortexAudio to make sure a
 * loop is playing.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL30;

import tc4revival.aspect.Aspect;
import tc4revival.client.TCRenderTypes;

import zenvenia.plane.VortexEntity;

public class VortexRenderer implements BlockEntityRenderer<VortexEntity> {
    private static final ResourceLocation NODES = ResourceLocation.parse("thaumcraft:textures/misc/nodes.png");
    private static final ResourceLocation VORTEX = ResourceLocation.parse("thaumcraft:textures/misc/vortex.png");

    public VortexRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(VortexEntity vortex, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (vortex.m_58904_() == null) {
            return;
        }

        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        double distance = camera.m_90583_().m_82554_(vortex.m_58899_().m_252807_());
        // The fade is linear, so a distance of 32 blocks gives alpha 0.5.
        float alpha = (float) Math.max(0.0, 1.0 - distance / 64.0);
        List<Aspect> aspects = vortex.aspects().aspects();
        if (alpha <= 0.0F || aspects.isEmpty()) {
            return;
        }

        VortexAudio.ensure(vortex);
        long time = System.nanoTime();
        // The frame advances every 40 ms and is offset by block x so neighbouring vortices are out
        // of step. It indexes 32 columns of the sheet.
        int surgeModelFrame = Math.floorMod(time / 40_000_000L + vortex.m_58899_().m_123341_(), 32);
        boolean surging = vortex.beams() >= 6 && vortex.age() >= 50;
        // A collapsing vortex fades from full to nothing over 25 age units, and otherwise grows in
        // over 50. At age 10, collapsing gives 0.6 and growing gives 0.2.
        float visibleLife = vortex.collapsing()
                ? Math.max(0.0F, 1.0F - vortex.age() / 25.0F)
                : Math.min(1.0F, vortex.age() / 50.0F);
        // Alpha is divided by half the aspect count, but never by less than 1: six aspects divide
        // by 3, while one or two leave it unchanged.
        float countScale = Math.max(1.0F, aspects.size() / 2.0F);

        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 0.5, 0.5);
        // Applying the camera's rotation makes every quad face the viewer.
        poseStack.m_252781_(camera.m_253121_());

        int layer = 0;
        float lastAngle = 0.0F;
        for (Aspect aspect : aspects) {
            // After the loop, lastAngle holds the last aspect's angle, which the centre layer
            // reuses.
            lastAngle = angle(time, layer++);
            // An aspect whose blend factor is ONE_MINUS_SRC_ALPHA is drawn with linear set and 1.5
            // times the alpha. Quads have half-size 4, or about 1.33 while surging.
            layer(buffer, poseStack, NODES, aspect.blendFactor() == GL30.GL_ONE_MINUS_SRC_ALPHA,
                    lastAngle, surging ? 1.3333334F : 4.0F, surgeModelFrame, 0, aspect.color(),
                    alpha * (aspect.blendFactor() == GL30.GL_ONE_MINUS_SRC_ALPHA ? 1.5F : 1.0F) / countScale);
        }
        if (!vortex.cheat() && !surging) {
            // The vortex texture spins faster as visibleLife grows and slower with more beams, and
            // its size scales with visibleLife. Frame -1 selects the whole texture.
            layer(buffer, poseStack, VORTEX, true,
                    lastAngle * 20.0F * visibleLife / (1 + 2 * vortex.beams()), 0.8F * visibleLife,
                    -1, 0, 0xffffff, 0.8F);
        } else {
            layer(buffer, poseStack, NODES, true,
                    lastAngle, 3.0F, surgeModelFrame, 2, 0xffffff, alpha);
        }

        // The inner ring continues the layer count, so each small quad gets a slower period than
        // every outer layer.
        if (vortex.planeId() >= 0 && !vortex.hasEscrow()) {
            for (Aspect aspect : aspects) {
                layer(buffer, poseStack, NODES, true, angle(time, layer++), 0.5F,
                        surgeModelFrame, 0, aspect.color(),
                        alpha * (aspect.blendFactor() == GL30.GL_ONE_MINUS_SRC_ALPHA ? 1.5F : 1.0F) / countScale);
            }
        }
        poseStack.m_85849_();
    }

    private static float angle(long time, int layer) {
        // The period is in nanoseconds: layer 0 takes 5000 × 5,000,000 ns, or 25 s per turn, and
        // each further layer adds 2.5 s.
        long period = (5000L + 500L * layer) * 5_000_000L;
        // The angle is the fraction of the period elapsed, times 360 degrees.
        return (float) ((double) Math.floorMod(time, period) / period * 360.0);
    }

    private static void layer(MultiBufferSource buffer, PoseStack poseStack, ResourceLocation texture,
                              boolean linear, float angle, float scale, int frame, int row, int color, float alpha) {
        // A BufferSource is ended before and after the quad, so each layer is submitted on its own
        // and in order.
        if (buffer instanceof MultiBufferSource.BufferSource source) {
            source.m_109911_();
        }
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252403_.m_252977_(angle));
        // Frame f covers u from f/32 to (f+1)/32, and the row does the same in v; a negative frame
        // uses the full 0–1 range. The colour is unpacked from 0xRRGGBB into three fractions.
        quad(buffer.m_6299_(TCRenderTypes.node(texture, linear)), poseStack.m_85850_().m_252922_(), scale,
                frame < 0 ? 0.0F : frame / 32.0F, frame < 0 ? 0.0F : row / 32.0F,
                frame < 0 ? 1.0F : (frame + 1) / 32.0F, frame < 0 ? 1.0F : (row + 1) / 32.0F,
                ((color >> 16) & 255) / 255.0F, ((color >> 8) & 255) / 255.0F, (color & 255) / 255.0F, alpha);
        if (buffer instanceof MultiBufferSource.BufferSource source) {
            source.m_109911_();
        }
        poseStack.m_85849_();
    }

    private static void quad(VertexConsumer buffer, Matrix4f matrix, float scale, float u1, float v1, float u2, float v2,
                             float red, float green, float blue, float alpha) {
        // The vertices run (-s,-s), (s,-s), (s,s), (-s,s). Alpha is clamped to 1 because callers
        // can push it above 1 with the 1.5 boost.
        for (int vertex = 0; vertex < 4; vertex++) {
            buffer.m_252986_(matrix, vertex == 0 || vertex == 3 ? -scale : scale,
                            vertex < 2 ? -scale : scale, 0.0F)
                    .m_85950_(red, green, blue, Math.min(1.0F, alpha))
                    .m_7421_(vertex == 0 || vertex == 3 ? u1 : u2, vertex < 2 ? v2 : v1)
                    .m_85969_(220)
                    .m_5752_();
        }
    }

    @Override
    public boolean m_5932_(VortexEntity vortex) {
        return true;
    }
}
