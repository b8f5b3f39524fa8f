/*
 * Holds potion effects that can be delivered in two ways, chosen at construction. Without phial,
 * use starts an 8-tick bow-style hold; finishing it applies the effects to the user, and hitting a
 * mob applies them to the target. Both paths go through the shared apply, which does nothing on
 * the client. With phial, use throws a ThrownPotion carrying a one-item copy of the stack. The
 * tooltip lists the stack's effects through PotionUtils.
 */
package zenvenia.blood;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

public final class InjectionItem extends Item {
    private final boolean phial;

    public InjectionItem(boolean phial) {
        super(new Item.Properties().m_41487_(1));
        this.phial = phial;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 8;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    /**
     * Effects whose m_8093_ is true are applied at once through m_19461_, with source as both
     * causes and a factor of 1.0. All other effects are added to the target as new instances built
     * from the stack's list.
     */
    public static void apply(ItemStack stack, LivingEntity target, Entity source) {
        if (target.m_9236_().f_46443_) {
            return;
        }
        for (MobEffectInstance effect : PotionUtils.m_43547_(stack)) {
            if (effect.m_19544_().m_8093_()) {
                effect.m_19544_().m_19461_(source, source, target, effect.m_19564_(), 1.0);
            } else {
                target.m_147207_(new MobEffectInstance(effect), source);
            }
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            apply(stack, entity, entity);
            // Entities that are not players always use up the injection; a player keeps it only
            // when abilities flag f_35937_ is set.
            if (!(entity instanceof Player) || !((Player)entity).m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        return stack;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!target.m_9236_().f_46443_) {
            apply(stack, target, attacker);
            // A hit always uses up the injection; there is no abilities check on this path.
            stack.m_41774_(1);
        }
        // Returns true on the client too, without applying anything.
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // In injection mode use only starts the hold; the effects are applied when the hold
        // completes.
        if (!phial) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        if (!level.f_46443_) {
            ThrownPotion potion = new ThrownPotion(level, player);
            potion.m_37446_(stack.m_255036_(1));
            // The throw speed argument is 0.75, half of the incubated egg's 1.5, with the same
            // inaccuracy of 1.
            potion.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 0.75f, 1);
            if (!level.m_7967_(potion)) {
                return InteractionResultHolder.m_19100_(stack);
            }
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12437_, SoundSource.PLAYERS, 0.5f, 0.4f / (level.f_46441_.m_188501_() * 0.4f + 0.8f));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        // The final argument, 1, is the duration factor for the listed effects.
        PotionUtils.m_43555_(stack, lines, 1);
    }
}
