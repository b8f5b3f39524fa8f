// Stand-in for the game's EatBlockGoal (the game is not served here): a grazing mob eats the grass it stands on.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;

public class EatBlockGoal extends Goal {
    private final Mob mob;
    private int eatTick;

    public EatBlockGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(mob.m_6162_() ? 50 : 1000) != 0) return false;
        BlockPos pos = mob.m_20183_();
        return mob.m_9236_().m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50440_);
    }

    @Override
    public void m_8056_() {
        eatTick = m_186073_(40);
        mob.m_21573_().m_26573_();
    }

    @Override
    public boolean m_8045_() { return eatTick > 0; }

    @Override
    public void m_8037_() {
        if (--eatTick != m_186073_(4)) return;
        BlockPos below = mob.m_20183_().m_7495_();
        // Tall grass at the mob's own block is ignored here, and unlike the game's class, the
        // mobGriefing rule is not checked.
        if (mob.m_9236_().m_8055_(below).m_60713_(Blocks.f_50440_)) {
            mob.m_9236_().m_7731_(below, Blocks.f_50493_.m_49966_(), 2);
            mob.m_8035_();
        }
    }
}
