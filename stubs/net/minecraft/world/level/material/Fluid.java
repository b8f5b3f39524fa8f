// Stand-in for the game's Fluid (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
