// Replacement for the other mod's minor hostile creatures (fire bat, taintacle, taint hive), written from this
// mod's calls: a plain melee monster that nothing of this mod reads more of.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class PlainMonsterEntity extends Monster {
    public PlainMonsterEntity(EntityType<? extends PlainMonsterEntity> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }
}
