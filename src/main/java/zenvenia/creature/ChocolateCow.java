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
  public InteractionResult m_6071_(Player player, InteractionHand hand) {
    ItemStack held = player.m_21120_(hand);
    // Buckets on an adult are handled before super, so the parent's milking never runs. The
    // client only reports success, and the server swaps the item.
    if (held.m_150930_(Items.f_42446_) && !this.m_6162_()) {
      if (!this.m_9236_().f_46443_) {
        player.m_5496_(SoundEvents.f_11833_, 1.0F, 1.0F);
        player.m_21008_(hand, ItemUtils.m_41813_(held, player, new ItemStack(Horizons.CHOCOLATE_MILK.get())));
      }
      return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }
    return super.m_6071_(player, hand);
  }
}
