// Stand-in for the game's ProjectileUtil (the game is not served here): the nearest entity a segment passes through.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * The entity in the box (other than the shooter) that the predicate accepts and whose box, grown by 0.3,
     * the segment from start to end enters first; null when there is none.
     */
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        Entity best = null;
        Vec3 bestAt = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity entity : level.m_6249_(shooter, box, filter)) {
            Vec3 at = enter(entity.m_20191_().m_82400_(0.3), start, end);
            if (at == null) continue;
            double distance = start.m_82554_(at);
            if (distance < bestDistance) {
                best = entity;
                bestAt = at;
                bestDistance = distance;
            }
        }
        return best == null ? null : new EntityHitResult(best, bestAt);
    }

    /** Where the segment first is inside the box (its start when it starts inside), or null. */
    private static Vec3 enter(AABB box, Vec3 start, Vec3 end) {
        double[] from = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] delta = {end.f_82479_ - start.f_82479_, end.f_82480_ - start.f_82480_, end.f_82481_ - start.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double low = 0.0, high = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) return null;
                continue;
            }
            double t1 = (min[axis] - from[axis]) / delta[axis], t2 = (max[axis] - from[axis]) / delta[axis];
            low = Math.max(low, Math.min(t1, t2));
            high = Math.min(high, Math.max(t1, t2));
            if (low > high) return null;
        }
        return new Vec3(from[0] + delta[0] * low, from[1] + delta[1] * low, from[2] + delta[2] * low);
    }
}
