/*
 * One renderer class serves the inspiratron, soulforge and soul extractor block entities: the
 * constructor builds all box models once, and render picks what to draw by the entity's class. The
 * inspiratron gets a bobbing, turning brain over jar brine, the soulforge two spinning brains over
 * brine plus orbiting soul sprites, and the extractor a lifting sieve with a sand layer while
 * anything remains. Any other block entity draws nothing. Every animation runs off the level's
 * game time plus partialTicks.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import zenvenia.soul.InspiratronEntity;
import zenvenia.soul.SoulExtractorEntity;
import zenvenia.soul.SoulforgeEntity;

public final class SoulDeviceRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    private final ModelPart brain;
    private final ModelPart jarBrine;
    private final ModelPart forgeBrine;
    private final ModelPart sieve;
    private final ModelPart sand;

    public SoulDeviceRenderer(BlockEntityRendererProvider.Context context) {
        MeshDefinition brainMesh = new MeshDefinition();
        PartDefinition brainPart = brainMesh.m_171576_();
        // Two boxes share one part, a 12 by 10 by 16 main block and a smaller 8 by 3 by 7 box
        // above it, each with its own texture offset.
        brainPart.m_171599_("lobes", CubeListBuilder.m_171558_().m_171480_().m_171514_(0, 0).m_171481_(-6f, 8f, -8f, 12f, 10f, 16f).m_171514_(64, 0).m_171481_(-4f, 18f, 0f, 8f, 3f, 7f), PartPose.f_171404_);
        // The stem is tilted about 0.41 radians around x from its pivot at -1, 18, -2.
        brainPart.m_171599_("stem", CubeListBuilder.m_171558_().m_171480_().m_171514_(0, 32).m_171481_(0f, 0f, 0f, 2f, 6f, 2f), PartPose.m_171423_(-1f, 18f, -2f, 0.4089647f, 0f, 0f));
        brain = LayerDefinition.m_171565_(brainMesh, 128, 64).m_171564_();

        // Both brine volumes use texture offset 0, 0 on a 64 by 32 sheet; the jar volume is 8 by
        // 10 by 8 and the forge one 14 by 6 by 14.
        jarBrine = modelPart(CubeListBuilder.m_171558_().m_171480_().m_171481_(-4f, -11f, -4f, 8f, 10f, 8f), 64, 32);
        forgeBrine = modelPart(CubeListBuilder.m_171558_().m_171480_().m_171481_(-7f, 17f, -7f, 14f, 6f, 14f), 64, 32);

        CubeListBuilder sieveCubes = CubeListBuilder.m_171558_().m_171480_();
        // The loops below add 16 boxes, each one unit thick and all at y 8, forming a flat grid of
        // bars across a 14 by 14 square.
        for (int z : new int[] {-7, 2}) {
            sieveCubes.m_171514_(64, 36).m_171481_(-1f, 8f, z, 2f, 1f, 5f);
        }
        for (int x : new int[] {-7, 2}) {
            sieveCubes.m_171514_(48, 18).m_171481_(x, 8f, -1f, 5f, 1f, 2f);
        }
        for (int x : new int[] {-2, 1}) {
            sieveCubes.m_171514_(36, 0).m_171481_(x, 8f, -1f, 1f, 1f, 2f);
        }
        for (int z : new int[] {-2, 1}) {
            sieveCubes.m_171514_(32, 28).m_171481_(-2f, 8f, z, 4f, 1f, 1f);
        }
        for (int x : new int[] {-5, 1}) {
            for (int z : new int[] {-5, 4}) {
                sieveCubes.m_171514_(62, 24).m_171481_(x, 8f, z, 4f, 1f, 1f);
            }
        }
        for (int x : new int[] {-5, 4}) {
            for (int z : new int[] {-4, 1}) {
                sieveCubes.m_171514_(64, 32).m_171481_(x, 8f, z, 1f, 1f, 3f);
            }
        }
        sieve = modelPart(sieveCubes, 128, 64);
        sand = modelPart(CubeListBuilder.m_171558_().m_171480_().m_171514_(72, 16).m_171481_(-7f, 10f, -7f, 14f, 3f, 14f), 128, 64);
    }

    private static ModelPart modelPart(CubeListBuilder cubes, int width, int height) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("part", cubes, PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, width, height).m_171564_();
    }

    /**
     * "models/brain" becomes thaumichorizons:textures/models/brain.png.
     */
    private static ResourceLocation texture(String name) {return ResourceLocation.parse("thaumichorizons:textures/"+name+".png");}

    private static void draw(ModelPart part, String texture, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {part.m_104301_(pose, buffers.m_6299_(RenderType.m_110473_(texture(texture))), light, overlay);}

    @Override public void m_6922_(T tile, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (tile.m_58904_() == null) {
            return;
        }
        // One unit of time is one tick; partialTicks makes it smooth between ticks.
        float time = tile.m_58904_().m_46467_()+partialTicks;
        pose.m_85836_();
        pose.m_85837_(0.5, 0.0, 0.5);
        // The flip comes before every type-specific offset, so all translations below are in the
        // flipped frame.
        pose.m_252781_(Axis.f_252529_.m_252977_(180f));
        if (tile instanceof InspiratronEntity inspiratron) {
            pose.m_85837_(0.0, -0.125, 0.0);
            pose.m_85836_();
            // The sine term adds between -0.03 and 0.03, so the brain's offset runs from -0.8 to
            // -0.74 with a period of 28 pi, about 88 ticks.
            pose.m_85837_(0.0, -0.8+Math.sin(time/14f)*0.03+0.03, 0.0);
            pose.m_252781_(Axis.f_252436_.m_252977_(inspiratron.brainRotation(partialTicks)-90f));
            pose.m_85841_(0.4f, 0.4f, 0.4f);
            draw(brain, "models/brain", pose, buffers, light, overlay);
            pose.m_85849_();
            // Drawn after the pop, so the jar brine gets neither the bob, the turn nor the 0.4
            // scale, only the -0.125 shift.
            draw(jarBrine, "models/jarbrine", pose, buffers, light, overlay);
        } else if (tile instanceof SoulforgeEntity forge) {
            pose.m_85837_(0.0, -0.25, 0.0);
            for (int side : new int[] {-1, 1}) {
                pose.m_85836_();
                // Taking time%360 as degrees turns both brains one degree per tick, a full turn
                // every 360 ticks.
                pose.m_252781_(Axis.f_252436_.m_252977_(time%360f));
                pose.m_252781_(Axis.f_252403_.m_252977_(-90f));
                // side -1 and 1 give opposite 90-degree turns, so the 0.55 shift below puts the
                // two brains on opposite sides of the spin axis.
                pose.m_252781_(Axis.f_252529_.m_252977_(side*90));
                pose.m_85837_(0.0, -0.55, 0.0);
                pose.m_85841_(0.4f, 0.4f, 0.4f);
                draw(brain, "models/brain", pose, buffers, light, overlay);
                pose.m_85849_();
            }
            // This adds to the earlier -0.25, so the forge brine sits 1.5 from the flipped origin.
            pose.m_85837_(0.0, -1.25, 0.0);
            draw(forgeBrine, "models/jarbrine2", pose, buffers, light, overlay);
        } else if (tile instanceof SoulExtractorEntity extractor) {
            pose.m_85837_(0.0, -1.5, 0.0);
            pose.m_85836_();
            // 0.15625 times (1 - cos) is 0 at 0 degrees and 0.3125 at 180, so the sieve rises and
            // falls once per 360 degrees of sieveRotation.
            pose.m_85837_(0.0, 0.15625*(1.0-Math.cos(Math.toRadians(extractor.sieveRotation(partialTicks)))), 0.0);
            draw(sieve, "models/soulsieve", pose, buffers, light, overlay);
            pose.m_85849_();
            if (extractor.remaining() > 0) {
                draw(sand, "models/soulsieve", pose, buffers, light, overlay);
            }
        }
        // Pops the frame pushed before the flip, so the soul sprites are placed in plain block
        // coordinates around the centre 0.5, 0.5.
        pose.m_85849_();

        // Souls circle the forge at a pulsing distance
        if (tile instanceof SoulforgeEntity forge) {
            // Time read as degrees and turned into radians, so rotation advances one degree per
            // tick.
            double rotation = time*Math.PI/180.0;
            // The orbit radius pulses between 0 and 0.2 blocks over 360 ticks.
            double distance = 0.1+0.1*Math.cos(rotation);
            for (int i = 0; i < forge.souls(); i++) {
                // Adding 2 pi i/souls spreads the souls evenly, 90 degrees apart for 4, and 2
                // times rotation makes them circle twice per radius pulse; with 0 souls the body
                // never runs, so the division is not reached.
                double angle = 2.0*rotation+Math.PI*2.0*i/forge.souls();
                sprite(pose, buffers, 0.5+distance*Math.sin(angle), 0.85, 0.5+distance*Math.cos(angle), time, 0.1f);
            }
        }
    }

    // Draws a camera-facing quad using one of the 16 animation frames of the soul texture
    private static void sprite(PoseStack pose, MultiBufferSource buffers, double x, double y, double z, float time, float size) {
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        // Applies the quaternion from m_91290_().m_253208_() after moving to the sprite's spot, so
        // the quad takes that orientation instead of the block's.
        pose.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(texture("misc/soul")));
        // The cast happens before the %, so a time of 37.6 truncates to 37 and selects frame 5,
        // whose u spans 5/16 to 6/16.
        int frame = (int)time%16;
        for (int i = 0; i < 4; i++) {
            // Corners go (-,-), (+,-), (+,+), (-,+); the first two take v 1 and the last two v 0,
            // and the middle two take the frame's right u edge; white at alpha 230 with
            // full-bright light keeps souls unaffected by block lighting.
            out.m_252986_(pose.m_85850_().m_252922_(), i == 0 || i == 3 ? -size : size, i < 2 ? -size : size, 0f).m_6122_(255, 255, 255, 230).m_7421_((frame+(i == 0 || i == 3 ? 0 : 1))/16f, i < 2 ? 1f : 0f).m_86008_(OverlayTexture.f_118083_).m_85969_(LightTexture.FULL_BRIGHT).m_252939_(pose.m_85850_().m_252943_(), 0f, 0f, 1f).m_5752_();
        }
        pose.m_85849_();
    }
}
