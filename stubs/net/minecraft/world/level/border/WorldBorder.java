// Stand-in for the game's WorldBorder (the game is not served here): a square border around a centre.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public double m_61955_() {
        return Math.max(centerX - size / 2, -2.9999984E7);
    }

    public double m_61956_() {
        return Math.max(centerZ - size / 2, -2.9999984E7);
    }

    public double m_61957_() {
        return Math.min(centerX + size / 2, 2.9999984E7);
    }

    public double m_61958_() {
        return Math.min(centerZ + size / 2, 2.9999984E7);
    }

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > m_61955_() && pos.m_123341_() < m_61957_() && pos.m_123343_() + 1 > m_61956_() && pos.m_123343_() < m_61958_();
    }

    /** The block position nearest to the point that lies inside the border. */
    public BlockPos m_187569_(double x, double y, double z) {
        return BlockPos.m_274561_(Math.max(m_61955_(), Math.min(m_61957_() - 1.0E-5, x)), y, Math.max(m_61956_(), Math.min(m_61958_() - 1.0E-5, z)));
    }
}
