// Replacement for the other mod's GolemModel, written from this mod's calls: a humanoid golem part tree that walks.
package tc4revival.client;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import tc4revival.content.GolemEntity;

public class GolemModel extends HierarchicalModel<GolemEntity> {
    private final ModelPart root = layer().m_171564_();
    private final ModelPart head = root.m_171324_("head");
    private final ModelPart rightArm = root.m_171324_("right_arm");
    private final ModelPart leftArm = root.m_171324_("left_arm");
    private final ModelPart rightLeg = root.m_171324_("right_leg");
    private final ModelPart leftLeg = root.m_171324_("left_leg");

    public static LayerDefinition layer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4, -11, -5.5F, 8, 9, 8), PartPose.m_171419_(0, -7, -2));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171481_(-8, -2, -6, 16, 12, 11)
                .m_171514_(0, 70).m_171481_(-5, 9.5F, -3.5F, 10, 6, 7), PartPose.m_171419_(0, -7, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(60, 21).m_171481_(-12, -2.5F, -3, 4, 25, 6), PartPose.m_171419_(0, -7, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(60, 58).m_171481_(8, -2.5F, -3, 4, 25, 6), PartPose.m_171419_(0, -7, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(37, 0).m_171481_(-3.5F, -3, -3, 6, 16, 5), PartPose.m_171419_(-4, 11, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(60, 0).m_171480_().m_171481_(-3.5F, -3, -3, 6, 16, 5), PartPose.m_171419_(5, 11, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    public void prepareMobModel(GolemEntity golem, float walk, float amount, float partial) {
        m_6839_(golem, walk, amount, partial);
    }

    public void setupAnim(GolemEntity golem, float walk, float amount, float age, float yaw, float pitch) {
        root.m_171331_().forEach(ModelPart::m_233569_);
        head.f_104204_ = yaw * ((float) Math.PI / 180F);
        head.f_104203_ = pitch * ((float) Math.PI / 180F);
        float swing = Mth.m_14089_(walk * 0.6662F) * amount;
        rightLeg.f_104203_ = -1.5F * swing;
        leftLeg.f_104203_ = 1.5F * swing;
        rightArm.f_104203_ = 1.2F * swing;
        leftArm.f_104203_ = -1.2F * swing;
    }

    @Override
    public void m_6973_(GolemEntity golem, float walk, float amount, float age, float yaw, float pitch) {
        setupAnim(golem, walk, amount, age, yaw, pitch);
    }
}
