// Stand-in for the game's QuadrupedModel (the game is not served here): head, body and four legs that walk.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * The game's constructor also takes a head-scaling flag, baby head offsets and scales, and a body
 * offset, whereas this stub takes only the root.
 */
public class QuadrupedModel<T extends Entity> extends AgeableListModel<T> {
    protected final ModelPart f_103492_;
    protected final ModelPart f_103493_;
    protected final ModelPart f_170852_;
    protected final ModelPart f_170853_;
    protected final ModelPart f_170854_;
    protected final ModelPart f_170855_;

    public QuadrupedModel(ModelPart root) {
        f_103492_ = root.m_171324_("head");
        f_103493_ = root.m_171324_("body");
        f_170852_ = root.m_171324_("right_hind_leg");
        f_170853_ = root.m_171324_("left_hind_leg");
        f_170854_ = root.m_171324_("right_front_leg");
        f_170855_ = root.m_171324_("left_front_leg");
    }

    @Override
    protected Iterable<ModelPart> m_5607_() {
        return List.of(f_103492_);
    }

    @Override
    protected Iterable<ModelPart> m_5608_() {
        return List.of(f_103493_, f_170852_, f_170853_, f_170854_, f_170855_);
    }

    @Override
    public void m_6973_(T entity, float swing, float amount, float age, float yaw, float pitch) {
        f_103492_.f_104203_ = pitch * ((float) Math.PI / 180F);
        f_103492_.f_104204_ = yaw * ((float) Math.PI / 180F);
        float a = Mth.m_14089_(swing * 0.6662F) * 1.4F * amount;
        f_170852_.f_104203_ = a;
        f_170853_.f_104203_ = -a;
        f_170854_.f_104203_ = -a;
        f_170855_.f_104203_ = a;
    }
}
