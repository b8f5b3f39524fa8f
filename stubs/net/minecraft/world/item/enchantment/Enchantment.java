// Stand-in for the game's Enchantment (the game is not served here): only what this mod uses.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
