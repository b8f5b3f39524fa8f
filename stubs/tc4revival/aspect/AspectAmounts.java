// Replacement for the other mod's AspectAmounts API, written from this mod's calls.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An ordered bag of aspect amounts; amounts of 0 or less are dropped, but one that keeps zeros (an aura node's charge) keeps 0. */
public final class AspectAmounts {
    private final Map<Aspect, Integer> map = new LinkedHashMap<>();
    private final boolean keepsZero;

    public AspectAmounts() { this(false); }
    public AspectAmounts(boolean keepsZero) { this.keepsZero = keepsZero; }

    public AspectAmounts add(Aspect aspect, int amount) {
        if (aspect != null) set(aspect, (int) Math.min(Integer.MAX_VALUE, (long) amount(aspect) + amount));
        return this;
    }

    /** Keeps the larger of the present and the given amount. */
    public AspectAmounts merge(Aspect aspect, int amount) {
        if (aspect != null && amount > amount(aspect)) set(aspect, amount);
        return this;
    }

    public AspectAmounts remove(Aspect aspect) {
        map.remove(aspect);
        return this;
    }

    public AspectAmounts remove(Aspect aspect, int amount) {
        return set(aspect, amount(aspect) - amount);
    }

    /** Takes up to amount away; answers whether the whole amount was there. */
    public boolean reduce(Aspect aspect, int amount) {
        int have = amount(aspect);
        set(aspect, Math.max(0, have - amount));
        return have >= amount;
    }

    public AspectAmounts set(Aspect aspect, int amount) {
        if (amount > 0 || keepsZero && amount == 0) map.put(aspect, amount); else map.remove(aspect);
        return this;
    }

    public int amount(Aspect aspect) { return map.getOrDefault(aspect, 0); }
    /** A snapshot in insertion order, safe to iterate while changing the bag. */
    public List<Aspect> aspects() { return new ArrayList<>(map.keySet()); }
    public Map<Aspect, Integer> view() { return Collections.unmodifiableMap(map); }
    /** A plain copy: entries of 0 are dropped. */
    public AspectAmounts copy() { AspectAmounts c = new AspectAmounts(); map.forEach(c::set); return c; }
    public boolean isEmpty() { return map.isEmpty(); }
    public int size() { return map.size(); }
    public int total() { int t = 0; for (int v : map.values()) t += v; return t; }
    @Override public boolean equals(Object o) { return o instanceof AspectAmounts a && a.map.equals(map); }
    @Override public int hashCode() { return map.hashCode(); }
    @Override public String toString() { return map.toString(); }
}
