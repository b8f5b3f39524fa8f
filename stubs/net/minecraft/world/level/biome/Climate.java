// Stand-in for the game's Climate (the game is not served here): only the empty sampler this mod passes.
package net.minecraft.world.level.biome;

public class Climate {
    public static Sampler m_207841_() {
        return new Sampler();
    }

    public static final class Sampler {
    }
}
