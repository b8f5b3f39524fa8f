// Replacement for the other mod's VisNetwork API, written from this mod's calls.
package tc4revival.content;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.world.level.Level;
import tc4revival.aspect.Aspect;

/** The registered network members per level; two members are linked within the larger of their ranges. */
public final class VisNetwork {
    private static final Map<Level, Set<VisNetworkNodeBlockEntity>> NODES = new WeakHashMap<>();

    private VisNetwork() {}

    public static synchronized void register(VisNetworkNodeBlockEntity node) {
        NODES.computeIfAbsent(node.m_58904_(), l -> new LinkedHashSet<>()).add(node);
    }

    public static synchronized void unregister(VisNetworkNodeBlockEntity node) {
        for (Set<VisNetworkNodeBlockEntity> set : NODES.values()) set.remove(node);
    }

    public static synchronized List<VisNetworkNodeBlockEntity> members(Level level) {
        return new ArrayList<>(NODES.getOrDefault(level, Collections.emptySet()));
    }

    static boolean linked(VisNetworkNodeBlockEntity a, VisNetworkNodeBlockEntity b) {
        int r = Math.max(a.range(), b.range());
        return a.m_58899_().m_123331_(b.m_58899_()) <= (double) r * r;
    }

    private static boolean live(VisNetworkNodeBlockEntity n) {
        return !n.m_58901_() && n.m_58904_() != null && n.m_58904_().m_7702_(n.m_58899_()) == n;
    }

    /** Breadth-first from the consumer; the nearest sources (in hops) are drained first. */
    public static int drain(VisNetworkNodeBlockEntity consumer, Aspect aspect, int max) {
        Level level = consumer.m_58904_();
        if (level == null || level.f_46443_ || max <= 0) return 0;
        List<VisNetworkNodeBlockEntity> all = members(level);
        all.removeIf(n -> !live(n));
        Set<VisNetworkNodeBlockEntity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        ArrayDeque<VisNetworkNodeBlockEntity> queue = new ArrayDeque<>();
        queue.add(consumer);
        seen.add(consumer);
        int got = 0;
        while (!queue.isEmpty() && got < max) {
            VisNetworkNodeBlockEntity n = queue.poll();
            if (n != consumer && n.source()) got += Math.max(0, n.drainFromNetwork(aspect, max - got));
            for (VisNetworkNodeBlockEntity m : all) if (!seen.contains(m) && linked(n, m)) { seen.add(m); queue.add(m); }
        }
        return Math.min(got, max);
    }
}
