// Stand-in for the game's BreedGoal (the game is not served here): an animal in love walks to a partner in love and breeds.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal f_25113_;
    protected Animal f_25115_;
    private final double speed;
    private int loveTime;

    public BreedGoal(Animal animal, double speed) {
        this.f_25113_ = animal;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!f_25113_.m_27593_()) return false;
        f_25115_ = f_25113_.m_9236_().m_6443_(Animal.class, f_25113_.m_20191_().m_82400_(8), a -> a != f_25113_ && f_25113_.m_7848_(a))
                .stream().min(Comparator.comparingDouble(f_25113_::m_20280_)).orElse(null);
        return f_25115_ != null;
    }

    @Override
    public boolean m_8045_() { return f_25115_.m_6084_() && f_25115_.m_27593_() && loveTime < 60; }

    @Override
    public void m_8041_() {
        f_25115_ = null;
        loveTime = 0;
    }

    @Override
    public void m_8037_() {
        f_25113_.m_21563_().m_24960_(f_25115_, 10, f_25113_.m_8132_());
        f_25113_.m_21573_().m_5624_(f_25115_, speed);
        // The game's class compares loveTime with m_186073_(60), that is 30, not with 60 as here.
        if (++loveTime >= 60 && f_25113_.m_20280_(f_25115_) < 9 && f_25113_.m_9236_() instanceof ServerLevel level) f_25113_.m_27564_(level, f_25115_);
    }
}
