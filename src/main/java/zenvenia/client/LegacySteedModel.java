/*
 * Builds and animates a horse-shaped model for the steed renderer. The static layer() describes
 * every cube and default pose on a 128x128 texture, and the same definition is baked again for
 * each instance so its fields can pick named parts out of it. Each frame, m_6839_ stores the
 * partial tick first, then m_6973_ blends standing, eating and grazing poses from the horse's
 * animation weights, swings the legs and sets tack visibility. Rendering draws the whole tree for
 * adults, or three separately scaled groups for young horses.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.horse.Horse;

public class LegacySteedModel extends AgeableListModel<Horse> {

    /**
     * Each instance bakes its own copy of layer(), so these parts and their poses are never shared
     * between model instances; every name looked up here must match one declared in layer().
     */
    private final ModelPart root = layer().m_171564_();
    private final ModelPart body = root.m_171324_("body");
    private final ModelPart neck = root.m_171324_("neck");
    private final ModelPart head = root.m_171324_("head");
    private final ModelPart muzzle = head.m_171324_("muzzle");
    private final ModelPart jaw = head.m_171324_("jaw");
    private final ModelPart tail = root.m_171324_("tail");
    private final ModelPart tailTip = tail.m_171324_("tip");
    private final ModelPart saddle = root.m_171324_("saddle");
    private final ModelPart bridle = head.m_171324_("bridle");
    private final ModelPart reins = root.m_171324_("reins");
    private final ModelPart leftStirrup = root.m_171324_("left_stirrup");
    private final ModelPart rightStirrup = root.m_171324_("right_stirrup");
    private final ModelPart frontLeft = root.m_171324_("front_left");
    private final ModelPart frontRight = root.m_171324_("front_right");
    private final ModelPart backLeft = root.m_171324_("back_left");
    private final ModelPart backRight = root.m_171324_("back_right");
    /**
     * Partial tick saved by m_6839_ for the horse queries in m_6973_, so m_6839_ must run first in
     * a frame.
     */
    private float partial;
    /**
     * Eating weight kept from m_6973_ so the young-horse render path can shift the head by the
     * same blend.
     */
    private float eating;

    public static LayerDefinition layer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("body", box(0, 34, -5.0F, -8.0F, -19.0F, 10.0F, 10.0F, 24.0F), PartPose.m_171419_(0.0F, 11.0F, 9.0F));
        // The neck shares the head's pivot (0, 4, -10) and 0.5235988 radian (30 degree) pitch, so
        // the two start aligned before animation copies the neck pose onto the head.
        root.m_171599_("neck", box(0, 12, -2.05F, -9.8F, -2.0F, 4.0F, 14.0F, 8.0F)
                .m_171514_(58, 0)
                .m_171481_(-1.0F, -11.5F, 5.0F, 2.0F, 16.0F, 4.0F), PartPose.m_171423_(0.0F, 4.0F, -10.0F, 0.5235988F, 0.0F, 0.0F));

        PartDefinition head = root.m_171599_("head", box(0, 0, -2.5F, -10.0F, -1.5F, 5.0F, 5.0F, 7.0F)
                .m_171481_(0.45F, -12.0F, 4.0F, 2.0F, 3.0F, 1.0F)
                .m_171481_(-2.45F, -12.0F, 4.0F, 2.0F, 3.0F, 1.0F), PartPose.m_171423_(0.0F, 4.0F, -10.0F, 0.5235988F, 0.0F, 0.0F));
        head.m_171599_("muzzle", box(24, 18, -2.0F, -10.0F, -7.0F, 4.0F, 3.0F, 6.0F), PartPose.m_171419_(0.0F, 0.02F, 0.02F));
        head.m_171599_("jaw", box(24, 27, -2.0F, -7.0F, -6.5F, 4.0F, 2.0F, 5.0F), PartPose.f_171404_);
        // The bridle cube is inflated by 0.2 on every side so it wraps the head cube instead of
        // z-fighting with it.
        head.m_171599_("bridle", CubeListBuilder.m_171558_()
                .m_171514_(80, 12)
                .m_171488_(-2.5F, -10.1F, -7.0F, 5.0F, 5.0F, 12.0F, new CubeDeformation(0.2F))
                .m_171514_(74, 13)
                .m_171481_(1.5F, -8.0F, -4.0F, 1.0F, 2.0F, 2.0F)
                .m_171481_(-2.5F, -8.0F, -4.0F, 1.0F, 2.0F, 2.0F), PartPose.f_171404_);

        root.m_171599_("reins", box(44, 10, 2.6F, -6.0F, -6.0F, 0.0F, 3.0F, 16.0F)
                .m_171514_(44, 5)
                .m_171481_(-2.6F, -6.0F, -6.0F, 0.0F, 3.0F, 16.0F), PartPose.m_171419_(0.0F, 4.0F, -10.0F));

        PartDefinition tail = root.m_171599_("tail", box(44, 0, -1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 3.0F)
                .m_171514_(38, 7)
                .m_171481_(-1.5F, -2.0F, 3.0F, 3.0F, 4.0F, 7.0F), PartPose.m_171423_(0.0F, 3.0F, 14.0F, -1.134464F, 0.0F, 0.0F));
        tail.m_171599_("tip", box(24, 3, -1.5F, -4.5F, 9.0F, 3.0F, 4.0F, 7.0F), PartPose.m_171430_(-0.2618F, 0.0F, 0.0F));

        leg(root, "front_left", true, true, 44);
        leg(root, "front_right", true, false, 60);
        leg(root, "back_left", false, true, 78);
        leg(root, "back_right", false, false, 96);

        root.m_171599_("saddle", box(80, 0, -5.0F, 0.0F, -3.0F, 10.0F, 1.0F, 8.0F)
                .m_171514_(106, 9)
                .m_171481_(-1.5F, -1.0F, -3.0F, 3.0F, 1.0F, 2.0F)
                .m_171514_(80, 9)
                .m_171481_(-4.0F, -1.0F, 3.0F, 8.0F, 1.0F, 2.0F), PartPose.m_171419_(0.0F, 2.0F, 2.0F));
        root.m_171599_("left_stirrup", box(70, 0, -0.5F, 0.0F, -0.5F, 1.0F, 6.0F, 1.0F)
                .m_171514_(74, 0)
                .m_171481_(-0.5F, 6.0F, -1.0F, 1.0F, 2.0F, 2.0F), PartPose.m_171419_(5.0F, 3.0F, 2.0F));
        root.m_171599_("right_stirrup", box(80, 0, -0.5F, 0.0F, -0.5F, 1.0F, 6.0F, 1.0F)
                .m_171514_(74, 4)
                .m_171481_(-0.5F, 6.0F, -1.0F, 1.0F, 2.0F, 2.0F), PartPose.m_171419_(-5.0F, 3.0F, 2.0F));

        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Shorthand for a builder holding a single cube whose texture starts at (u, v); callers chain
     * more cubes onto the result.
     */
    private static CubeListBuilder box(int u, int v, float x, float y, float z, float xs, float ys, float zs) {
        return CubeListBuilder.m_171558_().m_171514_(u, v).m_171481_(x, y, z, xs, ys, zs);
    }

    /**
     * The thigh pivot sits 4 units left or right of centre, 8 forward for front legs and 11 back
     * for rear legs; the shin is a child pivoted 7 units below it, so it bends with the thigh.
     * Front legs are thinner (3x8x4 against 4x9x5).
     */
    private static void leg(PartDefinition root, String name, boolean front, boolean left, int u) {
        // Example: a back right leg gets side -1.5, so its thigh cube starts at x -1.5 and its
        // shin at -1.0; a front left gets -1.9 for both.
        float side = front ? (left ? -1.9F : -1.1F) : left ? -2.5F : -1.5F;
        PartDefinition leg = root.m_171599_(name, box(u, 29, side, front ? -1.0F : -2.0F, front ? -2.1F : -2.5F, front ? 3.0F : 4.0F, front ? 8.0F : 9.0F, front ? 4.0F : 5.0F),
                PartPose.m_171419_(left ? 4.0F : -4.0F, 9.0F, front ? -8.0F : 11.0F));
        // Back shins sit half a unit further along x than their thighs
        float shinX = front ? side : side + 0.5F;
        leg.m_171599_("shin",
                box(u, front ? 41 : 43, shinX, 0.0F, front ? -1.6F : -1.5F, 3.0F, 5.0F, 3.0F)
                        .m_171514_(u, 51)
                        .m_171481_(front ? side - 0.5F : side, 5.1F, front ? -2.1F : -2.0F, 4.0F, 3.0F, 4.0F),
                PartPose.m_171419_(0.0F, 7.0F, 0.0F));
    }

    @Override protected Iterable<ModelPart> m_5607_() { return List.of(head, reins); }
    @Override protected Iterable<ModelPart> m_5608_() {
        return List.of(body, neck, tail, frontLeft, frontRight, backLeft, backRight, saddle, leftStirrup, rightStirrup);
    }

    @Override public void m_7695_(PoseStack poses, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Adults draw the whole root tree in one call, so tack parts are included; the young path
        // below draws only legs, body, neck, tail and head.
        if (!this.f_102610_) {
            this.root.m_104306_(poses, consumer, light, overlay, red, green, blue, alpha);
            return;
        }
        poses.m_85836_();
        poses.m_85841_(0.5F, 0.75F, 0.5F);
        // This translate follows the scale, so it moves the legs in already-scaled units.
        poses.m_85837_(0.0D, 0.475D, 0.0D);
        for (ModelPart part : List.of(frontLeft, frontRight, backLeft, backRight)) {
            part.m_104306_(poses, consumer, light, overlay, red, green, blue, alpha);
        }
        poses.m_85849_();

        poses.m_85836_();
        poses.m_85841_(0.5F, 0.5F, 0.5F);
        poses.m_85837_(0.0D, 0.675D, 0.0D);
        for (ModelPart part : List.of(body, neck, tail)) {
            part.m_104306_(poses, consumer, light, overlay, red, green, blue, alpha);
        }
        poses.m_85849_();

        poses.m_85836_();
        poses.m_85841_(0.625F, 0.625F, 0.625F);
        // The head offset blends between two positions by the eating weight: at 0 it is (0, 0.675,
        // 0), at 1 it is (0, 0.45, 0.075).
        poses.m_85837_(0.0D, 0.45D * this.eating + 0.675D * (1.0F - this.eating), 0.075D * this.eating);
        this.head.m_104306_(poses, consumer, light, overlay, red, green, blue, alpha);
        poses.m_85849_();
    }

    @Override public void m_6839_(Horse horse, float walk, float walkSpeed, float partial) {
        super.m_6839_(horse, walk, walkSpeed, partial);
        this.partial = partial;
    }

    @Override public void m_6973_(Horse horse, float walk, float walkAmount, float age, float yaw, float pitch) {
        // Every part returns to its baked pose first, so values not written below never carry over
        // from the previous frame.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        float show = horse.m_30667_(this.partial);
        float eat = horse.m_30663_(this.partial);
        // movement and grass are complementary weights: with no standing or eating both are 1 and
        // the neck below lands on its default (y 4, z -10, pitch 0.5235988 plus swing). With show
        // 1, movement is 0 and the neck moves to y -6, z -1. The three neck terms are not
        // normalised, so show and eat together can add up.
        float movement = 1.0F - show;
        float grass = 1.0F - Math.max(show, eat);
        this.eating = eat;
        // Head bob applies only once walkAmount passes 0.2; the look pitch in degrees is always
        // added after conversion to radians.
        float swing = walkAmount > 0.2F ? Mth.m_14089_(walk * 0.4F) * 0.15F * walkAmount : 0.0F;
        swing += pitch * 0.017453292F;
        // Adding pi flips the cosine, so stride equals minus cos(walk * 0.6662) and runs opposite
        // to an unshifted gait.
        float stride = Mth.m_14089_(walk * 0.6662F + 3.1415927F);
        float front = stride * 0.8F * walkAmount;
        float pose = Mth.m_14089_(age * 0.6F + 3.1415927F);
        float bite = horse.m_30533_(this.partial);

        this.body.f_104203_ = -show * 3.1415927F / 4.0F;
        this.neck.f_104203_ = show * (0.2617994F + swing) + eat * 2.18166F + grass * (0.5235988F + swing);
        // Look yaw is clamped to plus or minus 20 degrees before conversion, and is applied only
        // in the standing and grazing poses.
        this.neck.f_104204_ = (show + grass) * Mth.m_14036_(yaw, -20.0F, 20.0F) * 0.017453292F;
        this.neck.f_104201_ = -6.0F * show + 11.0F * eat + 4.0F * grass;
        this.neck.f_104202_ = -show - 10.0F * eat - 10.0F * grass;
        // The head copies the neck's freshly computed pose so both move as one; the muzzle and jaw
        // below are children of the head and follow it.
        this.head.m_104315_(this.neck);

        // At bite 1 the muzzle slides from z 0.02 to -0.98 and tilts up about 0.094 radians while
        // the jaw slides to z 1 and tilts down about 0.157 radians, opening the mouth.
        this.muzzle.f_104202_ = 0.02F - bite;
        this.muzzle.f_104203_ = -0.09424778F * bite;
        this.jaw.f_104202_ = bite;
        this.jaw.f_104203_ = 0.15707964F * bite;

        this.frontLeft.f_104201_ = this.frontRight.f_104201_ = -2.0F * show + 9.0F * movement;
        this.frontLeft.f_104202_ = this.frontRight.f_104202_ = -2.0F * show - 8.0F * movement;
        // While standing, the front legs paw in opposite phase around -pi/3 using pose; while
        // moving they swing by front, mirrored between left and right.
        float leftFront = (-1.0471976F + pose) * show + front * movement;
        float rightFront = (-1.0471976F - pose) * show - front * movement;

        limb(this.frontLeft, leftFront,
                (leftFront + 3.1415927F * Math.max(0.0F, 0.2F + pose * 0.2F)) * show
                        + (front + Math.max(0.0F, stride * 0.5F * walkAmount)) * movement);
        limb(this.frontRight, rightFront,
                (rightFront + 3.1415927F * Math.max(0.0F, 0.2F - pose * 0.2F)) * show
                        + (-front + Math.max(0.0F, -stride * 0.5F * walkAmount)) * movement);
        // Back legs only tilt a fixed 0.2617994 radians when standing; the walking swing scales
        // with movement so it vanishes as show reaches 1.
        limb(this.backLeft, 0.2617994F * show - stride * 0.5F * walkAmount * movement,
                -0.08726646F * show + (-stride * 0.5F * walkAmount - Math.max(0.0F, stride * 0.5F * walkAmount)) * movement);
        limb(this.backRight, 0.2617994F * show + stride * 0.5F * walkAmount * movement,
                -0.08726646F * show + (stride * 0.5F * walkAmount - Math.max(0.0F, -stride * 0.5F * walkAmount)) * movement);

        this.tail.f_104201_ = 9.0F * show + 3.0F * movement;
        this.tail.f_104202_ = 14.0F;
        // A positive counter makes the tail swing sideways with age and level out; otherwise it
        // hangs at -1.3089 radians when still and rises with walkAmount until it is level from
        // about 0.873 up.
        this.tail.f_104203_ = horse.f_30517_ > 0 ? 0.0F : Math.min(0.0F, -1.3089F + walkAmount * 1.5F);
        this.tail.f_104204_ = horse.f_30517_ > 0 ? Mth.m_14089_(age * 0.7F) : 0.0F;
        this.tailTip.f_104203_ = -0.2618F;

        ModelPart[] tack = {this.saddle, this.bridle, this.leftStirrup, this.rightStirrup};
        // Saddle, bridle and stirrups show together only for a horse passing the first check and
        // failing the second.
        boolean saddled = horse.m_6254_() && !horse.m_6162_();
        for (ModelPart part : tack) part.f_104207_ = saddled;
        // Reins need the saddle to be visible as well, and then follow the neck's position and yaw
        // so they stay attached to the head.
        this.reins.f_104207_ = this.saddle.f_104207_ && horse.m_20160_();
        this.reins.f_104201_ = this.neck.f_104201_;
        this.reins.f_104202_ = this.neck.f_104202_;
        this.reins.f_104203_ = swing;
        this.reins.f_104204_ = this.neck.f_104204_;
        this.saddle.f_104201_ = 0.5F * show + 2.0F * movement;
        this.saddle.f_104202_ = 11.0F * show + 2.0F * movement;
        this.saddle.f_104203_ = this.body.f_104203_;
        for (ModelPart stirrup : List.of(this.leftStirrup, this.rightStirrup)) {
            stirrup.f_104201_ = this.saddle.f_104201_;
            stirrup.f_104202_ = this.saddle.f_104202_;
            // Under the second condition stirrups hang fixed at -pi/3 pitch with no roll;
            // otherwise they swing with the front-leg stride, the left and right rolling in
            // opposite directions.
            stirrup.f_104203_ = horse.m_20160_() ? -1.0471976F : front / 3.0F;
            stirrup.f_104205_ = horse.m_20160_() ? 0.0F : (stirrup == this.leftStirrup ? front : -front) / 5.0F;
        }
    }

    /**
     * Because the shin is a child of the thigh, its relative pitch is lower minus upper so its
     * total pitch ends at lower; for upper 0.5 and lower 0.8 the shin gets 0.3.
     */
    private static void limb(ModelPart part, float upper, float lower) {
        part.f_104203_ = upper;
        part.m_171324_("shin").f_104203_ = lower - upper;
    }
}
