// Stand-in for the game's Level (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.level;

public abstract class Level {
}
