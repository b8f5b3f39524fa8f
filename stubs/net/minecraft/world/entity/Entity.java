// Stand-in for the game's Entity (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.entity;

public abstract class Entity {
}
