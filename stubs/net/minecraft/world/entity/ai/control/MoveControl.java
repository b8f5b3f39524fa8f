// Stand-in for the game's MoveControl (the game is not served here): turns a mob to its wanted point and walks.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_, f_24976_, f_24977_, f_24978_;
    private boolean wanted;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        wanted = true;
    }

    public void m_8126_() {
        if (!wanted) {
            f_24974_.m_21564_(0);
            return;
        }
        wanted = false;
        double dx = f_24975_ - f_24974_.m_20185_(), dy = f_24976_ - f_24974_.m_20186_(), dz = f_24977_ - f_24974_.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5e-7) {
            f_24974_.m_21564_(0);
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90.0F;
        // The yaw is set in one step here; the game's class turns the mob at most 90 degrees per
        // tick toward it.
        f_24974_.m_146922_(yaw);
        f_24974_.f_20883_ = yaw;
        f_24974_.m_7910_((float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)));
        f_24974_.m_21564_(1.0F);
        if (dy > f_24974_.m_274421_() && dx * dx + dz * dz < Math.max(1.0F, f_24974_.m_20205_()) || f_24974_.f_19862_ && f_24974_.m_20096_())
            f_24974_.m_21569_().m_24901_();
    }
}
