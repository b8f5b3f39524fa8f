// Stand-in for the game's ChatFormatting (the game is not served here): only what this mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE('5'),
    GRAY('7'),
    ITALIC('o');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
