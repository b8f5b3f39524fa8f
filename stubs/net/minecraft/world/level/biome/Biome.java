// Stand-in for the game's Biome (the game is not served here): its temperature, downfall and precipitation.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public final class Biome {
    private final float temperature;
    private final float downfall;
    private final boolean precipitation;

    public Biome(float temperature, float downfall, boolean precipitation) {
        this.temperature = temperature;
        this.downfall = downfall;
        this.precipitation = precipitation;
    }

    public float m_47554_() {
        return temperature;
    }

    public float downfall() {
        return downfall;
    }

    /** Temperature at the position: colder by 0.00125 per block above y 80. */
    public float m_47505_(BlockPos pos) {
        return pos.m_123342_() > 80 ? temperature - (pos.m_123342_() - 80) * 0.00125F : temperature;
    }

    /** Cold enough that precipitation falls as snow here. */
    public boolean m_198904_(BlockPos pos) {
        return m_47505_(pos) < 0.15F;
    }
}
