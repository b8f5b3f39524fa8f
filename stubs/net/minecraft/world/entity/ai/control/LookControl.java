// Stand-in for the game's LookControl (the game is not served here): turns a mob's head to a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    protected double f_24940_, f_24941_, f_24942_;
    protected boolean looking;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_24960_(Entity entity, float yMax, float xMax) { m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMax, xMax); }

    public void m_24964_(double x, double y, double z) { m_24950_(x, y, z, 10, 40); }

    /**
     * yMax and xMax are ignored and the next tick snaps the head to the point; the game's class
     * turns it at most that far per tick.
     */
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        f_24940_ = x;
        f_24941_ = y;
        f_24942_ = z;
        looking = true;
    }

    public void m_8128_() {
        if (!looking) return;
        looking = false;
        double dx = f_24940_ - f_24937_.m_20185_(), dy = f_24941_ - f_24937_.m_20188_(), dz = f_24942_ - f_24937_.m_20189_();
        f_24937_.f_20885_ = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90.0F;
        f_24937_.m_146926_((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI));
    }
}
