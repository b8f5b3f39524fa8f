// Stand-in for the game's Biome (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.level.biome;

public final class Biome {
}
