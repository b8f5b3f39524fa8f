// Stand-in for the game's CatModel (the game is not served here): head, body, tail and legs from the layer's parts.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Cat;

public class CatModel<T extends Cat> extends AgeableListModel<T> {
    protected final ModelPart f_103074_;
    protected final ModelPart f_103075_;
    protected final ModelPart f_103076_;
    protected final ModelPart f_103077_;
    protected final ModelPart f_170756_, f_170757_, f_170758_, f_170759_;

    public CatModel(ModelPart root) {
        f_103074_ = root.m_171324_("head");
        f_103075_ = root.m_171324_("body");
        f_103076_ = root.m_171324_("tail1");
        f_103077_ = root.m_171324_("tail2");
        f_170756_ = root.m_171324_("left_hind_leg");
        f_170757_ = root.m_171324_("right_hind_leg");
        f_170758_ = root.m_171324_("left_front_leg");
        f_170759_ = root.m_171324_("right_front_leg");
    }

    /**
     * Builds the head as one plain box, without the ears and nose the game's ocelot mesh adds.
     */
    public static MeshDefinition m_170768_(CubeDeformation grow) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -2, -3, 5, 4, 5, grow), PartPose.m_171419_(0, 15, -9));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171488_(-2, 3, -8, 4, 16, 6, grow),
                PartPose.m_171423_(0, 12, -10, (float) Math.PI / 2, 0, 0));
        root.m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-0.5F, 0, 0, 1, 8, 1, grow), PartPose.m_171419_(0, 15, 8));
        root.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(4, 15).m_171488_(-0.5F, 0, 0, 1, 8, 1, grow), PartPose.m_171419_(0, 20, 14));
        for (String leg : new String[] {"left_hind_leg", "right_hind_leg", "left_front_leg", "right_front_leg"})
            root.m_171599_(leg, CubeListBuilder.m_171558_().m_171514_(8, 13).m_171488_(-1, 0, 1, 2, 6, 2, grow),
                    PartPose.m_171419_(leg.startsWith("left") ? 1.1F : -1.1F, leg.contains("hind") ? 18 : 14, leg.contains("hind") ? 5 : -5));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> m_5607_() {
        return List.of(f_103074_);
    }

    @Override
    protected Iterable<ModelPart> m_5608_() {
        return List.of(f_103075_, f_170756_, f_170757_, f_170758_, f_170759_, f_103076_, f_103077_);
    }

    /**
     * Moves only head and legs; the game's cat also swings its tails and poses sitting, lying and
     * crouching.
     */
    @Override
    public void m_6973_(T entity, float swing, float amount, float age, float yaw, float pitch) {
        f_103074_.f_104203_ = pitch * ((float) Math.PI / 180F);
        f_103074_.f_104204_ = yaw * ((float) Math.PI / 180F);
        float a = Mth.m_14089_(swing * 0.6662F) * amount;
        f_170756_.f_104203_ = a;
        f_170757_.f_104203_ = -a;
        f_170758_.f_104203_ = -a;
        f_170759_.f_104203_ = a;
    }
}
