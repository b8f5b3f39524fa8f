// Stand-in for the game's Horse (the game is not served here): a horse that breeds, eats and wears armour.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import standin.MobHost;

public class Horse extends AbstractHorse {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new PanicGoal(this, 1.2D));
        f_21345_.m_25352_(2, new BreedGoal(this, 1.0D));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.7D));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return stack.m_150930_(Items.f_42405_) || MobHost.is(stack, "minecraft:golden_carrot", "minecraft:golden_apple");
    }

    /**
     * Only another horse qualifies here, while the game's Horse can also mate with a donkey.
     */
    @Override
    public boolean m_7848_(Animal partner) {
        return partner != this && partner instanceof Horse && m_30614_() && ((Horse) partner).m_30614_() && m_27593_() && partner.m_27593_();
    }

    @Override
    public boolean m_7482_() {
        return true;
    }

    @Override
    public boolean m_6010_(ItemStack stack) {
        return MobHost.is(stack, "minecraft:leather_horse_armor", "minecraft:iron_horse_armor", "minecraft:golden_horse_armor", "minecraft:diamond_horse_armor");
    }

    public ItemStack m_30722_() {
        return m_6844_(EquipmentSlot.CHEST);
    }

    /** A tamed adult takes horse armour held out to it into its armour slot. */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (m_30614_() && !m_6162_() && m_7482_() && m_6010_(held) && m_30722_().m_41619_()) {
            if (!m_9236_().f_46443_) {
                m_8061_(EquipmentSlot.CHEST, held.m_41777_().m_255036_(1));
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    /**
     * The foal is a plain new entity: no mule from a donkey, and no coat, markings or stats taken
     * from the parents as the game's Horse gives.
     */
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return (AgeableMob) m_6095_().m_20615_(level);
    }
}
