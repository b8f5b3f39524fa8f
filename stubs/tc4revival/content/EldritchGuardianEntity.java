// Replacement for the other mod's EldritchGuardianEntity, written from this mod's calls: a hostile guardian that
// fights what hurts it and wanders near its post.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EldritchGuardianEntity extends Monster {
    public EldritchGuardianEntity(EntityType<? extends EldritchGuardianEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 50).m_22268_(Attributes.f_22281_, 7)
                .m_22268_(Attributes.f_22279_, .28).m_22268_(Attributes.f_22277_, 40);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, .8D));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }
}
