// Replacement for the other mod's PlayerKnowledge API, written from this mod's calls.
package tc4revival.research;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import tc4revival.aspect.Aspect;

/** One player's knowledge: discovered aspects, completed research, scanned targets, aspect pool, warp. */
public final class PlayerKnowledge {
    public enum WarpKind { PERMANENT, STICKY, TEMPORARY }
    public enum ScanMode { THAUMOMETER }

    private final Set<String> aspects = new LinkedHashSet<>();
    private final Set<String> research = new LinkedHashSet<>();
    private final Set<String> scanned = new LinkedHashSet<>();
    private final Map<String, Integer> pool = new LinkedHashMap<>();
    private final EnumMap<WarpKind, Integer> warp = new EnumMap<>(WarpKind.class);

    public boolean knows(Aspect aspect) { return aspect != null && aspects.contains(aspect.tag()); }
    public boolean discover(Aspect aspect) { return aspects.add(aspect.tag()); }
    public Set<String> discoveredAspects() { return Collections.unmodifiableSet(aspects); }

    /** Completed research keys. */
    public Set<String> researchMarkers() { return Collections.unmodifiableSet(research); }
    public boolean complete(String key) { return research.add(key); }
    public boolean forget(String key) { return research.remove(key); }

    public boolean scanned(String key) { return scanned.contains(key); }
    public boolean markScanned(String key) { return scanned.add(key); }

    public int pool(Aspect aspect) { return pool.getOrDefault(aspect.tag(), 0); }
    /** Adds to the aspect pool up to the soft cap; answers what was added. */
    public int addPool(Aspect aspect, int amount, int softCap) {
        int have = pool(aspect), added = Math.max(0, Math.min(amount, softCap - have));
        if (added > 0) pool.put(aspect.tag(), have + added);
        return added;
    }

    public int warp(WarpKind kind) { return warp.getOrDefault(kind, 0); }
    public void setWarp(WarpKind kind, int value) { warp.put(kind, Math.max(0, value)); }
    public void changeWarp(WarpKind kind, int delta) { setWarp(kind, (int) Math.min(Integer.MAX_VALUE, (long) warp(kind) + delta)); }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128365_("Aspects", list(aspects));
        t.m_128365_("Research", list(research));
        t.m_128365_("Scanned", list(scanned));
        CompoundTag p = new CompoundTag();
        pool.forEach(p::m_128405_);
        t.m_128365_("Pool", p);
        CompoundTag w = new CompoundTag();
        warp.forEach((k, v) -> w.m_128405_(k.name(), v));
        t.m_128365_("Warp", w);
        return t;
    }

    public static PlayerKnowledge load(CompoundTag t) {
        PlayerKnowledge k = new PlayerKnowledge();
        for (Tag s : t.m_128437_("Aspects", 8)) k.aspects.add(s.m_7916_());
        for (Tag s : t.m_128437_("Research", 8)) k.research.add(s.m_7916_());
        for (Tag s : t.m_128437_("Scanned", 8)) k.scanned.add(s.m_7916_());
        CompoundTag p = t.m_128469_("Pool");
        for (String key : p.m_128431_()) k.pool.put(key, p.m_128451_(key));
        CompoundTag w = t.m_128469_("Warp");
        for (WarpKind kind : WarpKind.values()) if (w.m_128441_(kind.name())) k.warp.put(kind, w.m_128451_(kind.name()));
        return k;
    }

    public PlayerKnowledge copy() { return load(save()); }

    private static ListTag list(Set<String> values) {
        ListTag l = new ListTag();
        for (String v : values) l.add(StringTag.m_129297_(v));
        return l;
    }
}
