/*
 * A milk-bucket item that, once finished, fires the consume trigger and use stat for server
 * players. On the server it passes a plain Items.f_42455_ stack as the curative item. It uses up
 * one item unless the player's f_35937_ ability is set.
 */
package zenvenia.creature;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MilkBucketItem;
import net.minecraft.world.level.Level;

public final class ChocolateMilkItem extends MilkBucketItem {
  public ChocolateMilkItem() {
    // Stacks to 1 and leaves Items.f_42446_ as its crafting remainder.
    super(new Item.Properties().m_41487_(1).m_41495_(Items.f_42446_));
  }

  @Override
  public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
    if (user instanceof ServerPlayer player) {
      CriteriaTriggers.f_10592_.m_23682_(player, stack);
      player.m_36246_(Stats.f_12982_.m_12902_(this));
    }
    if (!level.f_46443_) {
      user.curePotionEffects(new ItemStack(Items.f_42455_));
    }
    if (!(user instanceof Player player) || !player.m_150110_().f_35937_) {
      stack.m_41774_(1);
    }
    // An emptied stack is swapped for Items.f_42446_; a stack left alone by the f_35937_ branch is
    // returned unchanged.
    return stack.m_41619_() ? new ItemStack(Items.f_42446_) : stack;
  }
}
