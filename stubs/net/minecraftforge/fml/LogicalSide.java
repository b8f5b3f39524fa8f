// Stand-in for Forge's LogicalSide (Forge is not served here): the client or server half of the game.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
