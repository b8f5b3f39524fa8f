// Stand-in for the game's DyeColor (the game is not served here): only what this mod uses.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY,
    LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public int m_41060_() {
        return ordinal();
    }

    public String m_41065_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public static DyeColor m_41053_(int id) {
        return id >= 0 && id < 16 ? values()[id] : WHITE;
    }
}
