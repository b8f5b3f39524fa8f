// Stand-in for the game's Biome (the game is not served here): its temperature, downfall and precipitation.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;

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

    /** Warm enough that precipitation falls as rain here. */
    public boolean m_198904_(BlockPos pos) {
        return m_47505_(pos) >= 0.15F;
    }

    /** Still water at pos freezes in the rain: cold enough there and, for edge, beside something other than water. */
    public boolean m_47480_(LevelReader level, BlockPos pos, boolean edge) {
        if (!precipitation || m_198904_(pos) || !level.m_8055_(pos).m_60713_(Blocks.f_49990_) || !level.m_6425_(pos).m_76170_()) return false;
        if (!edge) return true;
        for (Direction d : Direction.values())
            if (d.m_122434_() != Direction.Axis.Y && !level.m_8055_(pos.m_121945_(d)).m_60713_(Blocks.f_49990_)) return true;
        return false;
    }

    /** Snow settles at pos in the rain: cold enough there, air, and snow can stand on what is below. */
    public boolean m_47519_(LevelReader level, BlockPos pos) {
        return precipitation && !m_198904_(pos) && level.m_8055_(pos).m_60795_() && Blocks.f_50125_.m_49966_().m_60710_(level, pos);
    }
}
