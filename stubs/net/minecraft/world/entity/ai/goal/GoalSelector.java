// Stand-in for the game's GoalSelector (the game is not served here): runs goals by priority, each control held by one goal.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.util.profiling.ProfilerFiller;

public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> available = new LinkedHashSet<>();

    public GoalSelector(Supplier<ProfilerFiller> profiler) {
    }

    public void m_25352_(int priority, Goal goal) {
        available.add(new WrappedGoal(priority, goal));
    }

    public void m_262460_(Predicate<Goal> filter) {
        available.removeIf(w -> {
            if (!filter.test(w.m_26015_())) return false;
            w.m_8041_();
            return true;
        });
        locks.values().removeIf(w -> !available.contains(w));
    }

    public Set<WrappedGoal> m_148105_() { return available; }

    private List<WrappedGoal> sorted() {
        List<WrappedGoal> list = new ArrayList<>(available);
        list.sort((a, b) -> Integer.compare(a.m_26012_(), b.m_26012_()));
        return list;
    }

    /** Stops goals that cannot go on, starts the free ones that can by priority, then ticks all running goals. */
    public void m_25373_() {
        for (WrappedGoal w : sorted())
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        locks.values().removeIf(w -> !w.m_7620_());
        for (WrappedGoal w : sorted()) {
            if (w.m_7620_()) continue;
            boolean free = true;
            for (Goal.Flag f : w.m_7684_()) {
                WrappedGoal holder = locks.get(f);
                if (holder != null && holder.m_7620_() && !holder.m_26001_(w)) free = false;
            }
            if (!free || !w.m_8036_()) continue;
            for (Goal.Flag f : w.m_7684_()) {
                WrappedGoal holder = locks.put(f, w);
                if (holder != null && holder != w) holder.m_8041_();
            }
            w.m_8056_();
        }
        m_186081_(true);
    }

    /** Ticks the running goals: all of them, or only those that ask to be ticked every tick. */
    public void m_186081_(boolean all) {
        for (WrappedGoal w : sorted()) if (w.m_7620_() && (all || w.m_183429_())) w.m_8037_();
    }
}
