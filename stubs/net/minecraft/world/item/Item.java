// Stand-in for the game's Item (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.item;

public class Item {
}
