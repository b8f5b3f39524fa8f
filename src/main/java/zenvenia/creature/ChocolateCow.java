package zenvenia.creature;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import zenvenia.Horizons;

/**
 * A cow that yields chocolate milk instead of regular milk when milked with a bucket.
 */
public final class ChocolateCow extends Cow {
  public ChocolateCow(EntityType<? extends Cow> type, Level level) {
    super(type, level);
  }

  @Override
  public InteractionResult mobInteract(Player player, InteractionHand hand) {
    ItemStack held = player.getItemInHand(hand);
    // Buckets are handled before super, so the parent's milking never runs. The client only
    // reports success, and the server swaps the item.
    if (held.is(Items.BUCKET)) {
      if (!this.level().isClientSide) {
        player.playSound(SoundEvents.COW_MILK, 1.0F, 1.0F);
        player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, new ItemStack(Horizons.CHOCOLATE_MILK.get())));
      }
      return InteractionResult.sidedSuccess(this.level().isClientSide);
    }
    return super.mobInteract(player, hand);
  }
}
