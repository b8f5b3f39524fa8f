// Replacement for the other mod's IRunicArmor API, written from this mod's calls: gear that adds runic shielding.
package thaumcraft.api;

import net.minecraft.world.item.ItemStack;

public interface IRunicArmor {
    int getRunicCharge(ItemStack stack);
}
