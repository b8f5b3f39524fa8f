/*
 * Draws the vat matrix block as eight small cubes around the block centre, all turning together.
 * The stone and runes parts are the same 16-unit cube read from different rows of one 64x64
 * texture. m_6922_ works out a time, a start-up factor and a shake strength from the block entity
 * and its vat. It then passes them to draw, which renders a stone pass and, only while start is
 * above zero, a glowing rune pass. While the vat is INFUSING, halo adds 20 fanned rays whose size
 * grows with craft ticks up to 50.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import tc4revival.client.TCRenderTypes;

import zenvenia.vat.VatEntity;
import zenvenia.vat.VatMatrixEntity;

public final class VatMatrixRenderer implements BlockEntityRenderer<VatMatrixEntity> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.parse("thaumcraft:textures/models/infuser.png");

    /**
     * Row 0 holds the stone texture and row 32 the rune texture; both cubes use the same geometry.
     */
    private final ModelPart stone = cube(0);
    private final ModelPart runes = cube(32);

    public VatMatrixRenderer(BlockEntityRendererProvider.Context context) {
    }

    private static ModelPart cube(int row) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("cube",
                CubeListBuilder.m_171558_().m_171514_(0, row).m_171481_(-8f, -8f, -8f, 16f, 16f, 16f),
                PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    @Override
    public void m_6922_(VatMatrixEntity entity, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light, int overlay) {
        // Time is game ticks plus partial, and falls back to 0 when the block entity has no level.
        float time = entity.m_58904_() == null ? 0f : entity.m_58904_().m_46467_() + partial;
        VatEntity vat = entity.vat();
        float start = entity.visualStartup;
        // shake = min(6, 1 + max(0, instability) * 0.66 * min(craftTicks, 50) / 50). For example,
        // instability 5 at 25 ticks gives 1 + 5 * 0.66 * 0.5 = 2.65. With no vat or negative
        // instability it stays at 1.
        float shake = Math.min(6f, 1f + (vat == null ? 0 : Math.max(0, vat.instability())) * 0.66f
                * Math.min(entity.visualCraftTicks, 50) / 50f);
        draw(time, start, shake, pose, buffers, light, overlay);
        if (vat != null && vat.mode() == VatEntity.INFUSING) {
            halo(entity.visualCraftTicks, pose, buffers);
        }
    }

    public void draw(float time, float start, float shake,
                     PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        // The angle is (time % 360) times start, so start 0 holds the cubes still and start 1
        // turns them one degree per tick.
        pose.m_252781_(Axis.f_252436_.m_252977_(time % 360f * start));
        // Only one stone pass runs when start is 0 or less, because the rune alpha below is
        // multiplied by start anyway.
        for (int layer = 0; layer < (start > 0f ? 2 : 1); layer++) {
            VertexConsumer out = buffers.m_6299_(layer == 0
                    ? RenderType.m_110446_(TEXTURE)
                    : TCRenderTypes.infusionRunes(TEXTURE));
            // Each of x, y and z picks a side of -0.25 or +0.25 from the centre, giving eight
            // cubes. Side 1 also turns the cube 90 degrees about that axis, so neighbouring cubes
            // show their texture in different orientations.
            for (int x = 0; x < 2; x++) {
                for (int y = 0; y < 2; y++) {
                    for (int z = 0; z < 2; z++) {
                        pose.m_85836_();
                        pose.m_85837_(offset(x, 15, time, start, shake),
                                offset(y, 14, time, start, shake),
                                offset(z, 13, time, start, shake));
                        if (x == 1) pose.m_252781_(Axis.f_252529_.m_252977_(90f));
                        if (y == 1) pose.m_252781_(Axis.f_252436_.m_252977_(90f));
                        if (z == 1) pose.m_252781_(Axis.f_252403_.m_252977_(90f));
                        pose.m_85841_(0.45f, 0.45f, 0.45f);
                        if (layer == 0) {
                            this.stone.m_104301_(pose, out, light, overlay);
                        } else {
                            // Glow runs from 0.1 to 0.3, with a phase shift of 2x + 3y + 4z so the
                            // cubes do not pulse in step. The final alpha is glow times start.
                            float glow = (float) Math.sin((time + x * 2 + y * 3 + z * 4) / 4f) * 0.1f + 0.2f;
                            this.runes.m_104306_(pose, out, LightTexture.FULL_BRIGHT, overlay, 0.8f, 0.1f, 1f, glow * start);
                        }
                        pose.m_85849_();
                    }
                }
            }
        }
        pose.m_85849_();
    }

    private static double offset(int side, int period, float time, float start, float shake) {
        // This is the base ±0.25 plus sin((time + side*10) / (period - shake/2)) * 0.01 * start *
        // shake. With period 15 and shake 2, the divisor is 14 and the amplitude is 0.02 * start.
        // Periods of 15, 14 and 13 keep the three axes out of step, and with shake at most 6 the
        // smallest divisor is 10.
        return (side == 0 ? -0.25 : 0.25)
                + Math.sin((time + side * 10) / (period - shake / 2f)) * 0.01 * start * shake;
    }

    private static void halo(int ticks, PoseStack pose, MultiBufferSource buffers) {
        // The fixed seed yields the same random sequence every frame, so each ray keeps its
        // direction and size between frames. Only the sixth rotation advances, by 0.72 degrees per
        // tick.
        Random random = new Random(245L);
        VertexConsumer out = buffers.m_6299_(TCRenderTypes.PRIMAL_RAYS);
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        for (int i = 0; i < 20; i++) {
            for (int r = 0; r < 6; r++) {
                // Rotations pile up across rays because the pose is pushed only once outside the
                // loop, so each ray is turned on top of every earlier ray's turns.
                Axis axis = r % 3 == 0 ? Axis.f_252529_ : r % 3 == 1 ? Axis.f_252436_ : Axis.f_252403_;
                pose.m_252781_(axis.m_252977_(random.nextFloat() * 360f
                        + (r == 5 ? ticks * 0.72f : 0f)));
            }
            // At 50 or more ticks, length runs from 0.25 to 1.25 and width from 0.05 to 0.15. At 0
            // ticks both are 0.
            float length = (5f + random.nextFloat() * 20f) * Math.min(ticks, 50) / 1000f;
            float width = (1f + random.nextFloat() * 2f) * Math.min(ticks, 50) / 1000f;
            // The three tips lie 120 degrees apart around the ray axis at radius width, forming an
            // equilateral triangle at the far end.
            float[][] tips = {
                    {-0.866f * width, length, -0.5f * width},
                    {0.866f * width, length, -0.5f * width},
                    {0f, length, width}
            };
            // Each side of the tip triangle gets three vertices: the opaque white origin, then two
            // tips with alpha 0. Each ray therefore emits nine vertices that fade from the centre
            // outward.
            for (int v = 0; v < 3; v++) {
                out.m_252986_(pose.m_85850_().m_252922_(), 0f, 0f, 0f)
                        .m_6122_(255, 255, 255, 255).m_5752_();
                for (int corner : new int[]{v, (v + 1) % 3}) {
                    out.m_252986_(pose.m_85850_().m_252922_(),
                            tips[corner][0], tips[corner][1], tips[corner][2])
                            .m_6122_(204, 0, 255, 0).m_5752_();
                }
            }
        }
        pose.m_85849_();
    }
}
