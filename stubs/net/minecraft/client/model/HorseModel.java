// Stand-in for the game's HorseModel (the game is not served here): body with tail, head parts and four legs.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public class HorseModel<T extends AbstractHorse> extends AgeableListModel<T> {
    protected final ModelPart f_102751_;
    protected final ModelPart f_102752_;
    private final ModelPart rightHind, leftHind, rightFront, leftFront;

    public HorseModel(ModelPart root) {
        f_102751_ = root.m_171324_("body");
        f_102752_ = root.m_171324_("head_parts");
        rightHind = root.m_171324_("right_hind_leg");
        leftHind = root.m_171324_("left_hind_leg");
        rightFront = root.m_171324_("right_front_leg");
        leftFront = root.m_171324_("left_front_leg");
    }

    @Override
    protected Iterable<ModelPart> m_5607_() {
        return List.of(f_102752_);
    }

    @Override
    protected Iterable<ModelPart> m_5608_() {
        return List.of(f_102751_, rightHind, leftHind, rightFront, leftFront);
    }

    /**
     * Only yaws the head and swings the legs; the game's horse also pitches the head and animates
     * rearing, eating and the tail.
     */
    @Override
    public void m_6973_(T entity, float swing, float amount, float age, float yaw, float pitch) {
        f_102752_.f_104204_ = yaw * ((float) Math.PI / 180F);
        float a = Mth.m_14089_(swing * 0.6662F) * 0.8F * amount;
        rightHind.f_104203_ = a;
        leftHind.f_104203_ = -a;
        rightFront.f_104203_ = -a;
        leftFront.f_104203_ = a;
    }
}
