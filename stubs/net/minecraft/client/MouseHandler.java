// Stand-in for the game's MouseHandler (the game is not served here): the pointer position in window pixels.
package net.minecraft.client;

public class MouseHandler {
    private double x, y;

    public double m_91589_() {
        return x;
    }

    public double m_91594_() {
        return y;
    }

    /** Moves the pointer (the driver's input). */
    public void move(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
