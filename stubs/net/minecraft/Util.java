// Stand-in for the game's Util (the game is not served here): only what this mod uses.
package net.minecraft;

public class Util {
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
