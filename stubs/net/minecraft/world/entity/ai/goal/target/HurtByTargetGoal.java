// Stand-in for the game's HurtByTargetGoal (the game is not served here): a mob targets whoever hurt it last, and may alert others.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] ignore;
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignore) {
        super(mob, true);
        this.ignore = ignore;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        if (attacker == null || f_26135_.m_21213_() == timestamp || f_26135_.m_7307_(attacker)) return false;
        for (Class<?> c : ignore) if (c.isInstance(attacker)) return false;
        return f_26135_.m_6779_(attacker);
    }

    /**
     * The given classes are ignored, so every nearby idle mob of this class can be alerted; the
     * game leaves out mobs of those classes.
     */
    public HurtByTargetGoal m_26044_(Class<?>... reinforcements) {
        alertSameType = true;
        return this;
    }

    @Override
    public void m_8056_() {
        f_26137_ = f_26135_.m_21188_();
        f_26135_.m_6710_(f_26137_);
        timestamp = f_26135_.m_21213_();
        if (alertSameType)
            for (Mob other : f_26135_.m_9236_().m_6443_(f_26135_.getClass(), f_26135_.m_20191_().m_82377_(m_7623_(), 10, m_7623_()), m -> m != f_26135_ && m.m_5448_() == null))
                if (!other.m_7307_(f_26137_)) other.m_6710_(f_26137_);
    }
}
