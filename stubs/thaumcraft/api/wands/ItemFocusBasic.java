// Replacement for the other mod's thaumcraft.api ItemFocusBasic API, written from this mod's calls.
package thaumcraft.api.wands;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import tc4revival.content.WandFocusItem;

/** The legacy API's focus base: a wand focus with upgrade-level helpers. */
public abstract class ItemFocusBasic extends WandFocusItem {
    public ItemFocusBasic() {}

    public int getUpgradeLevel(ItemStack focus, String id) { return level(focus, ResourceLocation.parse(id)); }
    public int upgradeLevel(ItemStack focus, ResourceLocation id) { return level(focus, id); }
}
