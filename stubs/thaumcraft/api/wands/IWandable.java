// Replacement for the other mod's thaumcraft.api IWandable API, written from this mod's calls.
package thaumcraft.api.wands;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/** A block the casting wand asks first when it is used on it; PASS lets the wand go on. */
public interface IWandable {
    InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context);
}
