// Stand-in for the game's CubeDeformation (the game is not served here): how much a box grows on each side.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0);
    final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }
}
