// Stand-in for the game's PathNavigation (the game is not served here): walks a mob straight towards a target point, giving up when stuck.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private Vec3 target;
    private Entity targetEntity;
    private double speed;
    private int ticks;
    private Vec3 lastPos;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        this.speed = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        targetEntity = entity;
        return true;
    }

    public void m_26573_() {
        target = null;
        targetEntity = null;
        ticks = 0;
        lastPos = null;
    }

    public boolean m_26571_() { return target == null; }

    public void m_7638_() {
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_()) {
                m_26573_();
                return;
            }
            target = targetEntity.m_20182_();
        }
        double dx = target.f_82479_ - f_26494_.m_20185_(), dz = target.f_82481_ - f_26494_.m_20189_();
        double reach = Math.max(0.5, f_26494_.m_20205_() / 2 + 0.25);
        if (dx * dx + dz * dz < reach * reach && Math.abs(target.f_82480_ - f_26494_.m_20186_()) < 1.5) {
            m_26573_();
            return;
        }
        // Stuck (against a wall, hopping or not, or short of a target out of reach): under a block in 100 ticks of walking.
        Vec3 pos = f_26494_.m_20182_();
        if (lastPos == null) lastPos = pos;
        if (++ticks % 100 == 0) {
            if (Math.hypot(pos.f_82479_ - lastPos.f_82479_, pos.f_82481_ - lastPos.f_82481_) < 1) {
                m_26573_();
                return;
            }
            lastPos = pos;
        }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speed);
    }
}
