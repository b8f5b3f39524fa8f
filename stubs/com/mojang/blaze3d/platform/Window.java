// Stand-in for the game's Window (the game is not served here): a fixed-size window.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int m_85443_() {
        return width;
    }

    public int m_85444_() {
        return height;
    }

    public int m_85445_() {
        return width / 2;
    }

    public int m_85446_() {
        return height / 2;
    }
}
