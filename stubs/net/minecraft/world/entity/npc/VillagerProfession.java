// Stand-in for the game's VillagerProfession (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.entity.npc;

public final class VillagerProfession {
}
