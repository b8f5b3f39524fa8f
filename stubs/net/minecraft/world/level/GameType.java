// Stand-in for the game's GameType (the game is not served here): a player's game mode.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public boolean m_46408_() {
        return this == ADVENTURE || this == SPECTATOR;
    }
}
