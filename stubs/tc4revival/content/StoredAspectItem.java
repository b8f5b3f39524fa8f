// Replacement for the other mod's StoredAspectItem API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.AspectAmounts;

/** An item that holds aspects in its stack (jar, phial, essence). */
public interface StoredAspectItem {
    AspectAmounts storedAspects(ItemStack stack);
}
