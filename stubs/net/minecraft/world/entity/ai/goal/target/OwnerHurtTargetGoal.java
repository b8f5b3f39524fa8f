// Stand-in for the game's OwnerHurtTargetGoal (the game is not served here): a tame animal targets what its owner attacked.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tame;
    private int timestamp;

    public OwnerHurtTargetGoal(TamableAnimal tame) {
        super(tame, false);
        this.tame = tame;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tame.m_269323_();
        if (!tame.m_21824_() || tame.m_21827_() || owner == null) return false;
        f_26137_ = owner.m_21214_();
        // No targeting check runs on the owner's victim here; the game first tests it as a valid
        // combat target.
        return f_26137_ != null && owner.m_21215_() != timestamp && tame.m_7757_(f_26137_, owner);
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
        LivingEntity owner = tame.m_269323_();
        if (owner != null) timestamp = owner.m_21215_();
    }
}
