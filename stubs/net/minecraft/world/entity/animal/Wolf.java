// Stand-in for the game's Wolf (the game is not served here): tamed with bones, fights for its owner, eats meat.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import standin.MobHost;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_30425_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22276_, 8.0D).m_22268_(Attributes.f_22281_, 2.0D);
    }

    /**
     * Only these goals are added, while the game's Wolf also begs, avoids llamas, gets angry and
     * hunts other animals, which wolves here never do.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(2, new SitWhenOrderedToGoal(this));
        f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.4F));
        f_21345_.m_25352_(5, new MeleeAttackGoal(this, 1.0D, true));
        f_21345_.m_25352_(6, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F, false));
        f_21345_.m_25352_(7, new BreedGoal(this, 1.0D));
        f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        f_21346_.m_25352_(3, new HurtByTargetGoal(this).m_26044_());
    }

    @Override
    public void m_7105_(boolean tame) {
        super.m_7105_(tame);
        AttributeInstance health = m_21051_(Attributes.f_22276_);
        if (health != null) health.m_22100_(tame ? 20.0D : 8.0D);
    }

    /**
     * A fixed item list, while the game's Wolf takes any edible item whose food counts as meat.
     */
    @Override
    public boolean m_6898_(ItemStack stack) {
        return stack.m_150930_(Items.f_42579_) || stack.m_150930_(Items.f_42485_) || stack.m_150930_(Items.f_42581_)
                || MobHost.is(stack, "minecraft:cooked_beef", "minecraft:cooked_porkchop", "minecraft:cooked_chicken", "minecraft:rotten_flesh");
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (m_21824_()) {
            if (m_6898_(held) && m_21223_() < m_21233_()) {
                if (!m_9236_().f_46443_) {
                    m_142075_(player, hand, held);
                    // Heals a flat 4 here, while the game's Wolf heals by the food's nutrition.
                    m_5634_(4.0F);
                }
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
            InteractionResult result = super.m_6071_(player, hand);
            if (result == InteractionResult.PASS && m_21830_(player)) {
                if (!m_9236_().f_46443_) {
                    m_21839_(!m_21827_());
                    m_6710_(null);
                }
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
            return result;
        }
        if (MobHost.is(held, "minecraft:bone")) {
            if (!m_9236_().f_46443_) {
                m_142075_(player, hand, held);
                if (f_19796_.m_188503_(3) == 0) {
                    m_21828_(player);
                    m_21839_(true);
                    m_6710_(null);
                    m_21153_(20.0F);
                }
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        AgeableMob child = (AgeableMob) m_6095_().m_20615_(level);
        if (child instanceof Wolf wolf && m_21805_() != null) {
            wolf.m_21816_(m_21805_());
            wolf.m_7105_(true);
        }
        return child;
    }
}
