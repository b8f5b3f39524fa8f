/*
 * Draws a spike from one shared OBJ mesh through ExternalMesh, turning it to the block's FACING
 * and choosing its texture from the spike's kind. The static render needs only a block state, so
 * this block entity renderer and SpikeItemRenderer share it.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import zenvenia.plane.PlanarDecorations;
import zenvenia.plane.SpikeBlock;

public final class SpikeRenderer implements BlockEntityRenderer<PlanarDecorations.SpikeEntity> {
    public SpikeRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(PlanarDecorations.SpikeEntity entity, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light, int overlay) {
        render(entity.m_58900_(), pose, buffers, light, overlay);
    }

    public static void render(BlockState state, PoseStack pose, MultiBufferSource buffers,
                              int light, int overlay) {
        // Any state that is not a SpikeBlock draws nothing, so callers may pass any block state.
        if (!(state.m_60734_() instanceof SpikeBlock spike)) {
            return;
        }
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        // The facing rotation is applied after centring, so the mesh turns about the block centre
        // and not its corner.
        pose.m_252781_(state.m_61143_(SpikeBlock.FACING).m_253075_());
        pose.m_85841_(0.35f, 0.35f, 0.35f);
        // This offset comes after the 0.35 scale, so -1.45 model units is about -0.51 blocks (1.45
        // * 0.35 = 0.5075).
        pose.m_85837_(0.0, -1.45, 0.0);
        ExternalMesh.render(
                ResourceLocation.parse("thaumichorizons:models/spike.obj"),
                ResourceLocation.parse("thaumichorizons:textures/models/" + spike.kind() + "spike.png"),
                pose, buffers, light, overlay
        );
        pose.m_85849_();
    }
}
