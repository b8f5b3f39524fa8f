/*
 * Renders the recombinator block entity from a box model built once in the constructor; each frame
 * it moves the pearl by the entity's animation counter and draws every part with one texture.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import zenvenia.node.RecombinatorEntity;

public final class RecombinatorRenderer implements BlockEntityRenderer<RecombinatorEntity> {
    private final ModelPart root;

    public RecombinatorRenderer(BlockEntityRendererProvider.Context context) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition part = mesh.m_171576_();
        // After the name come texture offset u, v, then corner position x, y, z, then size; the
        // base is a 16 by 4 by 16 slab cornered at -8, 20, -8.
        cube(part, "base", 0, 0, -8, 20, -8, 16, 4, 16);
        cube(part, "pearl", 0, 20, -2, 14, -2, 4, 4, 4);
        cube(part, "south", 0, 28, -1, 12, 7, 2, 8, 1);
        cube(part, "north", 0, 28, -1, 12, -8, 2, 8, 1);
        cube(part, "west", 6, 28, -8, 12, -1, 1, 8, 2);
        cube(part, "east", 6, 28, 7, 12, -1, 1, 8, 2);
        cube(part, "tip", 0, 48, -2, 8, -2, 4, 2, 4);
        cube(part, "plate", 0, 38, -4, 10, -4, 8, 2, 8);
        cube(part, "claw_south", 0, 54, -1, 11, 4, 2, 1, 4);
        cube(part, "claw_north", 0, 54, -1, 11, -8, 2, 1, 4);
        cube(part, "claw_east", 0, 59, 4, 11, -1, 4, 1, 2);
        cube(part, "claw_west", 0, 59, -8, 11, -1, 4, 1, 2);
        root = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    /**
     * Each box starts at its part's origin, so the pose alone sets the box's corner.
     */
    private static void cube(PartDefinition part, String name, int u, int v, int x, int y, int z, int sx, int sy, int sz) {part.m_171599_(name, CubeListBuilder.m_171558_().m_171514_(u, v).m_171480_().m_171481_(0, 0, 0, sx, sy, sz), PartPose.m_171419_(x, y, z));}

    @Override public void m_6922_(RecombinatorEntity node, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        // The push before and pop after this shift keep it from leaking into later renderers.
        pose.m_85837_(0.5, -0.5, 0.5);
        // The pearl bobs up and down with the animation counter
        root.m_171324_("pearl").f_104201_ = 14f+(float)Math.sin(node.animationCount(partialTicks)/8f)*2f;
        root.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(NodeDeviceRenderer.id("textures/models/recombinator.png"))), light, overlay);
        pose.m_85849_();
    }
}
