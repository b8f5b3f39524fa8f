// Stand-in for the game's Rarity (the game is not served here): only what this mod uses.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
