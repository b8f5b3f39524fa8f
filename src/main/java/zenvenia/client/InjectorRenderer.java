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
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

import zenvenia.blood.InjectorItem;

/**
 * Item renderer for the injector: a crossbow-shaped part model whose arms and slider follow the draw
 * power and whose drum turns with the stack's "Rotation" tag, plus a string drawn as two line segments.
 */
public final class InjectorRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * One model instance is shared by every stack this renderer draws, so each render call must
     * reset all of its animated values.
     */
    private final ModelPart model = create().m_171564_();

    public InjectorRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
                Minecraft.m_91087_().m_167973_());
    }

    private static void part(PartDefinition p, String n, int u, int v, float x, float y, float z,
                             float w, float h, float d, float px, float py, float pz) {
        p.m_171599_(n,
                CubeListBuilder.m_171558_().m_171514_(u, v).m_171480_().m_171481_(x, y, z, w, h, d),
                PartPose.m_171419_(px, py, pz));
    }

    private static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition p = mesh.m_171576_();
        // Arguments are texture u and v, box origin, box size, then pose offset. The same offsets
        // are read back below to place the string.
        part(p, "drum",      0,  0, -2.50f, -2.50f, 0.00f,  5.00f,  5.00f,  1.00f, 2.50f, 2.25f,  0.00f);
        part(p, "front",     12, 0,  0.00f,  0.00f, 0.00f,  3.00f,  1.00f,  8.00f, 1.00f, 1.00f, -8.00f);
        part(p, "left",      0,  6,  0.00f, -1.00f, 0.00f,  4.00f,  1.00f,  1.00f, 2.50f, 1.00f, -8.00f);
        part(p, "right",     0,  6,  0.00f, -1.00f,-1.00f,  4.00f,  1.00f,  1.00f, 2.50f, 1.00f, -8.00f);
        part(p, "left_tip",  0,  8,  0.00f, -1.00f, 0.00f,  3.00f,  1.00f,  1.00f, 6.00f, 1.00f, -7.50f);
        part(p, "right_tip", 0,  8,  0.00f, -1.00f,-1.00f,  3.00f,  1.00f,  1.00f,-1.00f, 1.00f, -7.50f);
        part(p, "slider",    13, 0, -0.50f,  0.00f, 0.50f,  1.00f,  1.00f,  1.00f, 2.50f, 0.00f, -6.50f);
        part(p, "stock",     0,  10, 0.00f,  0.00f, 0.00f,  3.00f,  1.00f,  3.00f, 1.00f, 1.00f,  1.00f);
        part(p, "grip",      0,  14, 0.00f,  0.00f, 0.00f,  3.00f,  2.00f,  1.00f, 1.00f, 2.00f,  3.00f);
        // The texture coordinates above assume a 64 by 32 texture.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pPoseStack,
                             MultiBufferSource pBuffer, int pPackedLight, int pPackedOverlay) {
        // Draw power only applies while the local player is using this very stack.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // The stack is compared by identity, so a copy held elsewhere stays in the rest pose with
        // power at 0.
        float power = player != null && player.m_6117_() && player.m_21211_() == stack
                ? InjectorItem.power(player.m_21252_()) : 0.0F;
        // Every value is assigned on every call, so poses from a drawn stack cannot carry over to
        // the next stack.
        model.m_171324_("left").f_104204_      = -power * 3.1415927F / 16.0F;
        model.m_171324_("right").f_104204_     = 3.1415927F + power * 3.1415927F / 16.0F;
        // The tips mirror each other around pi. Right is pi + pi/9 = 3.490659 and left is -pi/9,
        // and each opens by a further power * pi/4.
        model.m_171324_("left_tip").f_104204_  = -0.3490659F - power * 3.1415927F / 4.0F;
        model.m_171324_("right_tip").f_104204_ = 3.490659F + power * 3.1415927F / 4.0F;
        // The drum turns 2 degrees per Rotation unit, so 45 gives pi/2. A stack without a tag
        // stays at 0.
        model.m_171324_("drum").f_104205_      = stack.m_41782_() ? (stack.m_41783_().m_128451_("Rotation") * 3.1415927F / 90.0F) : 0.0F;
        // The slider runs from its part offset of -6.5 at power = 0 to -1.5 at power = 1.
        model.m_171324_("slider").f_104202_    = -6.5F + 5.0F * power;

        pPoseStack.m_85836_();
        pPoseStack.m_85837_(0.5D, 0.5D, 0.5D);
        // The extra tilt is applied only in the GUI. All other display contexts use just the
        // offsets and scale below.
        if (context == ItemDisplayContext.GUI) {
            pPoseStack.m_252781_(Axis.f_252529_.m_252977_(25.0F));
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(45.0F));
        }
        pPoseStack.m_85841_(1.5F, -1.5F, -1.5F);
        pPoseStack.m_85837_(-0.15625D, -0.125D, 0.125D);

        VertexConsumer modelVC = pBuffer.m_6299_(RenderType.m_110452_(
                ResourceLocation.parse("thaumichorizons:textures/models/injector.png")));
        model.m_104301_(pPoseStack, modelVC, pPackedLight, pPackedOverlay);

        // String across the arm tips, drawn as two black line segments.
        ModelPart leftTip  = model.m_171324_("left_tip");
        ModelPart rightTip = model.m_171324_("right_tip");
        // At power = 0 all three points share the depth (-7.5 + 6.8125) * 0.5 = -0.34375. Power moves
        // the middle point further than the ends, so the string bends.
        Vector3f tip1 = new Vector3f((rightTip.f_104200_ + 0.6F + power * 0.25F) * 0.5F,
                (rightTip.f_104201_ - 0.9375F) * 0.5F,
                (rightTip.f_104202_ + 6.8125F + 0.125F * power) * 0.5F);
        Vector3f tip2 = new Vector3f(((rightTip.f_104200_ + leftTip.f_104200_) / 2.0F - 2.175F) * 0.5F,
                tip1.y,
                (rightTip.f_104202_ + 6.8125F + power * 0.65F) * 0.5F);
        Vector3f tip3 = new Vector3f((leftTip.f_104200_ - 4.95F - power * 0.25F) * 0.5F,
                tip1.y,
                tip1.z);
        drawLine(pPoseStack, pBuffer, tip1, tip2);
        drawLine(pPoseStack, pBuffer, tip2, tip3);

        pPoseStack.m_85849_();
    }

    /** Emits one line segment; the lines format takes position, color and normal. */
    private static void drawLine(PoseStack pPoseStack, MultiBufferSource buffer,
                                 Vector3f from, Vector3f to) {
        Vector3f normal = new Vector3f(to).sub(from).normalize();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110504_());
        for (Vector3f p : new Vector3f[] { from, to }) {
            vc.m_252986_(pPoseStack.m_85850_().m_252922_(), p.x, p.y, p.z)
                    .m_6122_(0, 0, 0, 255)
                    .m_252939_(pPoseStack.m_85850_().m_252943_(), normal.x, normal.y, normal.z)
                    .m_5752_();
        }
    }
}
