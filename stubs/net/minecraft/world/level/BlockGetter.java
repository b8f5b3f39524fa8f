// Stand-in for the game's BlockGetter (the game is not served here): reads blocks, block entities and fluids; casts rays through block shapes.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Walks the unit cells a ray crosses in order, using per-axis crossing times measured in lengths
 * of the whole ray. It tests each cell's block shape and fluid shape as the clip context picks
 * them, and returns the nearer hit in the first cell that has one. A ray that hits nothing gives a
 * miss at its end point, facing back toward the start.
 */
public interface BlockGetter {
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    /**
     * The build range is fixed here at -64 up to 320 for every getter, EmptyBlockGetter included,
     * where the game leaves both values to each implementation.
     */
    default int m_141937_() {
        return -64;
    }

    default int m_141928_() {
        return 384;
    }

    default int m_151558_() {
        return m_141937_() + m_141928_();
    }

    default boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    /** The first block or fluid shape the ray meets, walking the blocks along it; a miss at the end otherwise. */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        if (from.equals(to)) return miss(from, to);
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = floor(from.f_82479_), y = floor(from.f_82480_), z = floor(from.f_82481_);
        int ex = floor(to.f_82479_), ey = floor(to.f_82480_), ez = floor(to.f_82481_);
        int sx = Double.compare(dx, 0), sy = Double.compare(dy, 0), sz = Double.compare(dz, 0);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = tdx * (sx > 0 ? 1 - frac(from.f_82479_) : frac(from.f_82479_));
        double ty = tdy * (sy > 0 ? 1 - frac(from.f_82480_) : frac(from.f_82480_));
        double tz = tdz * (sz > 0 ? 1 - frac(from.f_82481_) : frac(from.f_82481_));
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int steps = 0; steps < 100000; steps++) {
            cursor.m_122178_(x, y, z);
            if (!m_151570_(cursor)) {
                BlockPos pos = cursor.m_7949_();
                BlockState state = m_8055_(pos);
                BlockHitResult hit = nearest(from, to, pos, context.m_45694_(state, this, pos), null);
                hit = nearest(from, to, pos, context.m_45698_(m_6425_(pos), this, pos), hit);
                if (hit != null) return hit;
            }
            if (x == ex && y == ey && z == ez) break;
            if (tx <= ty && tx <= tz) {
                if (tx > 1) break;
                x += sx;
                tx += tdx;
            } else if (ty <= tz) {
                if (ty > 1) break;
                y += sy;
                ty += tdy;
            } else {
                if (tz > 1) break;
                z += sz;
                tz += tdz;
            }
        }
        return miss(from, to);
    }

    private static BlockHitResult miss(Vec3 from, Vec3 to) {
        Vec3 d = from.m_82546_(to);
        return BlockHitResult.m_82426_(to, nearestDirection(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.m_274446_(to));
    }

    private static Direction nearestDirection(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    private static int floor(double v) {
        return (int) Math.floor(v);
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }

    /** The closer of the given hit and the first hit of the ray on the shape's boxes at pos. */
    private static BlockHitResult nearest(Vec3 from, Vec3 to, BlockPos pos, VoxelShape shape, BlockHitResult best) {
        double bestT = best == null ? Double.MAX_VALUE : best.m_82450_().m_82554_(from);
        for (AABB box : shape.m_83299_()) {
            double[] lo = {box.f_82288_ + pos.m_123341_(), box.f_82289_ + pos.m_123342_(), box.f_82290_ + pos.m_123343_()};
            double[] hi = {box.f_82291_ + pos.m_123341_(), box.f_82292_ + pos.m_123342_(), box.f_82293_ + pos.m_123343_()};
            double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
            double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
            double tmin = 0, tmax = 1;
            int axis = -1;
            boolean inside = true;
            for (int a = 0; a < 3 && tmin <= tmax; a++) {
                if (Math.abs(d[a]) < 1e-12) {
                    if (o[a] < lo[a] || o[a] > hi[a]) tmin = 2;
                    continue;
                }
                double t1 = (lo[a] - o[a]) / d[a], t2 = (hi[a] - o[a]) / d[a];
                if (t1 > t2) { double t = t1; t1 = t2; t2 = t; }
                if (t1 > tmin) { tmin = t1; axis = a; inside = false; }
                tmax = Math.min(tmax, t2);
            }
            if (tmin > tmax || tmin > 1) continue;
            Vec3 at = new Vec3(o[0] + d[0] * tmin, o[1] + d[1] * tmin, o[2] + d[2] * tmin);
            double dist = at.m_82554_(from);
            if (dist >= bestT) continue;
            Direction face = axis < 0 ? nearestDirection(-d[0], -d[1], -d[2])
                    : axis == 0 ? (d[0] > 0 ? Direction.WEST : Direction.EAST)
                    : axis == 1 ? (d[1] > 0 ? Direction.DOWN : Direction.UP)
                    : (d[2] > 0 ? Direction.NORTH : Direction.SOUTH);
            best = new BlockHitResult(at, face, pos, inside && axis < 0);
            bestT = dist;
        }
        return best;
    }
}
