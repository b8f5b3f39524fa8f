// Stand-in for the game's Npc (the game is not served here): the mark of a non-player character.
package net.minecraft.world.entity.npc;

public interface Npc {
}
