// Stand-in for the game's PanicGoal (the game is not served here): a hurt or burning mob runs to a random point.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    protected final PathfinderMob f_25684_;
    protected final double f_25685_;
    private double x, y, z;

    public PanicGoal(PathfinderMob mob, double speed) {
        this.f_25684_ = mob;
        this.f_25685_ = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    protected boolean m_202729_() {
        // Freezing is not counted here, unlike the game's class, which also panics a freezing mob.
        return f_25684_.m_21188_() != null && f_25684_.f_19797_ - f_25684_.m_21213_() < 100 || f_25684_.m_6060_();
    }

    @Override
    public boolean m_8036_() {
        if (!m_202729_()) return false;
        var r = f_25684_.m_217043_();
        x = f_25684_.m_20185_() + r.m_188503_(11) - 5;
        y = f_25684_.m_20186_() + r.m_188503_(9) - 4;
        z = f_25684_.m_20189_() + r.m_188503_(11) - 5;
        return true;
    }

    @Override
    public void m_8056_() { f_25684_.m_21573_().m_26519_(x, y, z, f_25685_); }

    @Override
    public boolean m_8045_() { return !f_25684_.m_21573_().m_26571_(); }
}
