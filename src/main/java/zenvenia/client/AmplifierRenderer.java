/*
 * Renders a TransductionAmplifierEntity from an OBJ mesh that is loaded lazily into one static
 * field shared by all instances. reload() clears the field, so the next render reads the file
 * again. The model turns to match the block's FACING, draws a "lock" group, and draws four
 * "piston" groups 90 degrees apart that slide out by extension() / 137. When active() is true,
 * each group gets a second full-bright pass with the "_over" texture, tinted yellow.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

import zenvenia.node.TransductionAmplifierBlock;
import zenvenia.node.TransductionAmplifierEntity;

public final class AmplifierRenderer implements BlockEntityRenderer<TransductionAmplifierEntity> {
    /**
     * Null until the first render and again after reload(). Because the field is static, one read
     * serves every renderer.
     */
    private static GroupedObjMesh mesh;

    public AmplifierRenderer(BlockEntityRendererProvider.Context context) {}

    public static void reload() {
        mesh = null;
    }

    @Override
    public void m_6922_(TransductionAmplifierEntity entity, float partial, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        if (mesh == null) {
            // A missing or unreadable resource throws IllegalStateException out of the render
            // call. mesh stays null, so the next render tries to read it again.
            try (BufferedReader reader = Minecraft.m_91087_().m_91098_()
                    .m_215593_(ResourceLocation.parse("thaumcraft:models/node_stabilizer.obj"))
                    .m_215508_()) {
                mesh = GroupedObjMesh.read(reader);
            } catch (IOException failure) {
                throw new IllegalStateException("Cannot load amplifier model", failure);
            }
        }
        pose.m_85836_();
        // Moving to the block centre first makes the facing rotation turn about the middle of the
        // block.
        pose.m_85837_(0.5D, 0.5D, 0.5D);
        Direction facing = entity.m_58900_().m_61143_(TransductionAmplifierBlock.FACING);
        // NORTH, UP and DOWN all fall to the default of 0 degrees.
        pose.m_252781_(Axis.f_252436_.m_252977_(switch (facing) {
            case SOUTH -> 180F;
            case WEST -> 90F;
            case EAST -> 270F;
            default -> 0F;
        }));
        // The half-block shift comes after the rotation, so it moves along the rotated z.
        pose.m_85837_(0D, 0D, -0.5D);
        draw("lock", false, pose, buffers, light, overlay);
        // The glow pass redraws the same group on top of the normal one at
        // LightTexture.FULL_BRIGHT.
        if (entity.active()) draw("lock", true, pose, buffers, LightTexture.FULL_BRIGHT, overlay);

        for (int wing = 0; wing < 4; wing++) {
            pose.m_85836_();
            // Each wing turns wing * 90 about Axis.f_252403_ and then 45 about Axis.f_252436_
            // before sliding. The push and pop stop the wings' turns from adding up.
            pose.m_252781_(Axis.f_252403_.m_252977_(wing * 90));
            pose.m_252781_(Axis.f_252436_.m_252977_(45F));
            // An extension() of 137 moves a piston one unit; 68.5 would move it 0.5.
            pose.m_252880_(0F, 0F, entity.extension() / 137F);
            draw("piston", false, pose, buffers, light, overlay);
            if (entity.active()) draw("piston", true, pose, buffers, LightTexture.FULL_BRIGHT, overlay);
            pose.m_85849_();
        }
        pose.m_85849_();
    }

    private static void draw(String part, boolean glow, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        List<ScannerMesh.Vertex> vertices = mesh.groups().get(part);
        // A group that is absent from the mesh is skipped silently.
        if (vertices == null) return;

        // The normal and glow passes use separate textures; the glow one adds the "_over" suffix.
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(
                ResourceLocation.parse("thaumcraft:textures/models/node_converter"
                        + (glow ? "_over" : "") + ".png")));
        for (ScannerMesh.Vertex vertex : vertices) {
            out.m_252986_(pose.m_85850_().m_252922_(), vertex.x(), vertex.y(), vertex.z())
                    .m_6122_(glow ? 204 : 255, glow ? 204 : 255, glow ? 0 : 255, 255)
                    .m_7421_(vertex.u(), vertex.v())
                    .m_86008_(overlay)
                    .m_85969_(light)
                    .m_252939_(pose.m_85850_().m_252943_(), vertex.nx(), vertex.ny(), vertex.nz())
                    .m_5752_();
        }
    }
}
