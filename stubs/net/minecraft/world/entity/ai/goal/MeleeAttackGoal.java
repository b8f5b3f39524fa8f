// Stand-in for the game's MeleeAttackGoal (the game is not served here): a mob chases its target and hits it in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speed;
    private final boolean followUnseen;
    private int cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) {
        this.f_25540_ = mob;
        this.speed = speed;
        this.followUnseen = followUnseen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = f_25540_.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = f_25540_.m_5448_();
        return t != null && t.m_6084_() && (followUnseen || !f_25540_.m_21573_().m_26571_()) && f_25540_.m_21444_(t.m_20183_());
    }

    @Override
    public void m_8056_() {
        // The game's class also marks the mob aggressive here and clears that on stop; this stub
        // does not.
        f_25540_.m_21573_().m_5624_(f_25540_.m_5448_(), speed);
        cooldown = 0;
    }

    @Override
    public void m_8041_() { f_25540_.m_21573_().m_26573_(); }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t == null) return;
        f_25540_.m_21563_().m_24960_(t, 30, 30);
        if (f_25540_.m_21573_().m_26571_()) f_25540_.m_21573_().m_5624_(t, speed);
        cooldown = Math.max(cooldown - 1, 0);
        m_6739_(t, f_25540_.m_20280_(t));
    }

    protected void m_6739_(LivingEntity target, double distance) {
        if (distance <= m_6639_(target) && cooldown <= 0) {
            cooldown = 20;
            // The game's class swings the main hand before this hit; this stub only deals it.
            f_25540_.m_7327_(target);
        }
    }

    protected double m_6639_(LivingEntity target) {
        return f_25540_.m_20205_() * 2.0F * f_25540_.m_20205_() * 2.0F + target.m_20205_();
    }
}
