// Stand-in for the game's MapColor (the game is not served here): a block's map colour as RGB.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0);
    public final int f_283805_;
    public final int f_283871_;

    public MapColor(int id, int col) {
        this.f_283805_ = id;
        this.f_283871_ = col;
    }
}
