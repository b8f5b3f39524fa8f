// Stand-in for the game's PathfinderMob (the game is not served here): a mob that walks to places and keeps to a home area.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1;

    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public boolean m_21444_(BlockPos pos) {
        return restrictRadius == -1 || restrictCenter.m_123331_(pos) < restrictRadius * restrictRadius;
    }

    public void m_21446_(BlockPos center, int radius) {
        restrictCenter = center;
        restrictRadius = radius;
    }

}
