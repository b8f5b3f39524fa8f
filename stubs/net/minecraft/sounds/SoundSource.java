// Stand-in for the game's SoundSource (the game is not served here): only what this mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    AMBIENT, BLOCKS, NEUTRAL, PLAYERS
}
