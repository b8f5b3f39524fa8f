// Stand-in for the game's Merchant (the game is not served here): only what this mod uses.
package net.minecraft.world.item.trading;

public interface Merchant {
}
