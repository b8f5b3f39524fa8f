// Replacement for the other mod's WandInteractable API, written from this mod's calls.
package tc4revival.content;

import java.util.Optional;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A block entity the casting wand works on: asked first on use, then each use tick and on release. */
public interface WandInteractable {
    InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context);

    /** A present result means the block took the use (and may have started the wand's use). */
    Optional<ItemStack> onWandUse(Level level, ItemStack wand, Player player);

    void onWandUseTick(ItemStack wand, Player player, int remaining);

    void onWandRelease(ItemStack wand, Level level, Player player, int remaining);
}
