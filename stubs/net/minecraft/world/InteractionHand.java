// Stand-in for the game's InteractionHand (the game is not served here): only what this mod uses.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
