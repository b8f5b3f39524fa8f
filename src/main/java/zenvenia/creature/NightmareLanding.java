/*
 * Searches a square of columns 16 blocks each way around a point for the position nearest to it
 * that passes safe, and returns that spot centred on its block, or null when no column yields one.
 * find scans each column from a top limit downward and keeps the smallest squared distance found
 * so far, skipping any height that cannot beat it. safe tests a three-by-three patch of columns
 * four blocks tall, then a box over the same space.
 */
package zenvenia.creature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Finds the nearest safe spot, with solid ground and free space above, around a point. */
public final class NightmareLanding {
    private NightmareLanding() { }

    public static Vec3 find(ServerLevel level, double x, double y, double z) {
        BlockPos origin = level.m_6857_().m_187569_(x, y, z);
        Vec3 best = null;
        double bestDistance = Double.MAX_VALUE;
        // The top of the scan is the lower of two limits, each kept four below its bound, so the
        // four blocks of headroom that safe checks stay under both.
        int highest = Math.min(level.m_151558_() - 4, level.m_141937_() + level.m_6042_().f_63865_() - 4);
        for (int ox = -16; ox <= 16; ox++) for (int oz = -16; oz <= 16; oz++) {
            int bx = origin.m_123341_() + ox, bz = origin.m_123343_() + oz;
            BlockPos column = new BlockPos(bx, origin.m_123342_(), bz);
            if (!level.m_6857_().m_61937_(column)) continue;
            // Shifting by 4 turns block coordinates into chunk coordinates, e.g. block 37 gives
            // chunk 2.
            level.m_6325_(bx >> 4, bz >> 4);
            for (int by = highest; by > level.m_141937_(); by--) {
                double candidate = (bx + 0.5 - x) * (bx + 0.5 - x) + (by - y) * (by - y) + (bz + 0.5 - z) * (bz + 0.5 - z);
                // Only a strictly smaller distance is tested, so on a tie the first spot found is
                // kept.
                if (candidate >= bestDistance) continue;
                BlockPos feet = new BlockPos(bx, by, bz);
                if (safe(level, feet)) { best = new Vec3(bx + 0.5, by, bz + 0.5); bestDistance = candidate; }
            }
        }
        return best;
    }

    /**
     * All nine columns must pass all three tests, and the first failure returns false.
     */
    public static boolean safe(ServerLevel level, BlockPos feet) {
        for (int ox = -1; ox <= 1; ox++) for (int oz = -1; oz <= 1; oz++) {
            BlockPos column = feet.m_7918_(ox, 0, oz);
            if (!level.m_46805_(column) || !level.m_6857_().m_61937_(column)) return false;
            if (!level.m_8055_(column.m_7495_()).m_60783_(level, column.m_7495_(), Direction.UP)) return false;
            for (int h = 0; h < 4; h++) if (!level.m_46859_(column.m_6630_(h))) return false;
        }
        // The box spans feet x-1 to x+2, y to y+4 and z-1 to z+2, which covers the same nine
        // columns and four-block height checked above.
        return level.m_45772_(new AABB(feet.m_123341_() - 1, feet.m_123342_(), feet.m_123343_() - 1, feet.m_123341_() + 2, feet.m_123342_() + 4, feet.m_123343_() + 2));
    }
}
