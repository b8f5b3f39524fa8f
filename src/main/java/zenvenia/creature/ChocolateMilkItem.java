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

/**
 * Stacks to 1 and leaves an empty bucket when used in crafting.
 */
public final class ChocolateMilkItem extends MilkBucketItem {
  public ChocolateMilkItem() {
    super(new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET));
  }

  @Override
  public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
    if (user instanceof ServerPlayer player) {
      CriteriaTriggers.CONSUME_ITEM.trigger(player, stack);
      player.awardStat(Stats.ITEM_USED.get(this));
    }
    if (!level.isClientSide) {
      // A vanilla milk bucket is passed as the curative item, so the same effects milk cures are
      // removed.
      user.curePotionEffects(new ItemStack(Items.MILK_BUCKET));
    }
    // Only creative-mode players keep the stack. Non-player users always consume it.
    if (!(user instanceof Player player) || !player.getAbilities().instabuild) {
      stack.shrink(1);
    }
    // Drinking a single bucket in survival returns an empty bucket.
    return stack.isEmpty() ? new ItemStack(Items.BUCKET) : stack;
  }
}
