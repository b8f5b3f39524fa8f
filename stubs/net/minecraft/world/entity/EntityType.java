// Stand-in for the game's EntityType (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
