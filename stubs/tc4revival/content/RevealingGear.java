// Replacement for the other mod's RevealingGear API, written from this mod's calls: gear that lets its wearer see aura nodes.
package tc4revival.content;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface RevealingGear {
    boolean showNodes(ItemStack stack, Player player);
}
