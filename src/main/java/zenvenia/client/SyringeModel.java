/*
 * Builds a four-part syringe model once, in the constructor, on a 64 by 32 texture. Render draws
 * the body tinted with a packed RGB color at 0.75 alpha through one render type. It then draws the
 * needle, plunger and handle untinted through a second render type that shares one buffer.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

final class SyringeModel {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.parse("thaumichorizons:textures/models/syringe.png");

    private final ModelPart root;

    SyringeModel() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();
        // The arguments are the texture offset (u, v), the pivot (x, y, z) and the box size (w, h,
        // d). Each box starts at its pivot, so the body is a 9x3x3 block at (-3, 21, -1).
        part(parts, "body", 0, 0, -3, 21, -1, 9, 3, 3);
        part(parts, "needle", 25, 0, -7, 22, 0, 4, 1, 1);
        part(parts, "plunger", 0, 8, 6, 22, 0, 1, 1, 1);
        part(parts, "handle", 0, 12, 7, 21, -1, 1, 3, 3);
        this.root = LayerDefinition.m_171565_(mesh, 64, 32).m_171564_();
    }

    private static void part(PartDefinition root, String name, int u, int v,
                             int x, int y, int z, int w, int h, int d) {
        root.m_171599_(name,
                CubeListBuilder.m_171558_().m_171514_(u, v).m_171481_(0f, 0f, 0f, w, h, d),
                PartPose.m_171419_(x, y, z));
    }

    void render(PoseStack pose, MultiBufferSource buffers, int light, int overlay, int color) {
        // Parts are looked up by name on each render, so the names here must match the ones given
        // to part in the constructor.
        ModelPart body = this.root.m_171324_("body");
        body.m_104306_(pose, buffers.m_6299_(RenderType.m_110473_(TEXTURE)), light, overlay,
                ((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f, 0.75f);
        // The three untinted parts share this single buffer, fetched once instead of once for each
        // part.
        VertexConsumer solid = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        for (String name : new String[]{"needle", "plunger", "handle"}) {
            this.root.m_171324_(name).m_104301_(pose, solid, light, overlay);
        }
    }
}
