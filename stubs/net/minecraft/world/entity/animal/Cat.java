// Stand-in for the game's Cat (the game is not served here): a tamable cat fed and tamed with fish.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.MobHost;

/**
 * No mating override here, so wild cats in love can breed; the game lets only two tame cats mate.
 */
public class Cat extends TamableAnimal {
    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_28166_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22281_, 3.0D);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(2, new SitWhenOrderedToGoal(this));
        f_21345_.m_25352_(6, new FollowOwnerGoal(this, 1.0D, 10.0F, 5.0F, false));
        f_21345_.m_25352_(8, new LeapAtTargetGoal(this, 0.3F));
        f_21345_.m_25352_(9, new MeleeAttackGoal(this, 1.0D, true));
        f_21345_.m_25352_(10, new BreedGoal(this, 0.8D));
        f_21345_.m_25352_(11, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        f_21345_.m_25352_(12, new LookAtPlayerGoal(this, Player.class, 10.0F));
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return MobHost.is(stack, "minecraft:cod", "minecraft:salmon");
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!m_21824_() && m_6898_(held)) {
            if (!m_9236_().f_46443_) {
                m_142075_(player, hand, held);
                if (f_19796_.m_188503_(3) == 0) {
                    m_21828_(player);
                    m_21839_(true);
                }
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        if (m_21824_() && m_21830_(player) && !m_6898_(held)) {
            if (!m_9236_().f_46443_) m_21839_(!m_21827_());
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return (AgeableMob) m_6095_().m_20615_(level);
    }
}
