// Stand-in for the game's Block (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.level.block;

public class Block {
}
