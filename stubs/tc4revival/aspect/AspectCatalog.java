// Replacement for the other mod's AspectCatalog API, written from this mod's calls.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** All aspects by tag: the primals in their fixed order, then the compounds. */
public final class AspectCatalog {
    public enum Reduction { SUM }

    private final Map<String, Aspect> byTag = new LinkedHashMap<>();
    private final List<Aspect> primals = new ArrayList<>();

    Aspect primal(String tag, int color, int blend) {
        Aspect a = new Aspect(tag, color, List.of(), blend);
        byTag.put(tag, a);
        primals.add(a);
        return a;
    }

    Aspect compound(String tag, int color, String first, String second, int blend) {
        Aspect a = new Aspect(tag, color, List.of(require(first), require(second)), blend);
        byTag.put(tag, a);
        return a;
    }

    public Aspect require(String tag) {
        Aspect a = tag == null ? null : byTag.get(tag);
        if (a == null) throw new IllegalArgumentException("Unknown aspect: " + tag);
        return a;
    }

    public Optional<Aspect> find(String tag) { return Optional.ofNullable(tag == null ? null : byTag.get(tag)); }
    public List<Aspect> primals() { return Collections.unmodifiableList(primals); }
    public Collection<Aspect> all() { return Collections.unmodifiableCollection(byTag.values()); }

    /** The compound made of exactly these two components, in either order. */
    public Optional<Aspect> combine(Aspect a, Aspect b) {
        for (Aspect c : byTag.values()) {
            List<Aspect> p = c.components();
            if (p.size() == 2 && (p.get(0) == a && p.get(1) == b || p.get(0) == b && p.get(1) == a)) return Optional.of(c);
        }
        return Optional.empty();
    }

    /** Breaks every compound down into primals; SUM adds each component's share once per unit. */
    public AspectAmounts toPrimals(AspectAmounts amounts, Reduction reduction) {
        AspectAmounts out = new AspectAmounts();
        for (Aspect a : amounts.aspects()) addPrimals(out, a, amounts.amount(a));
        return out;
    }

    private static void addPrimals(AspectAmounts out, Aspect a, int amount) {
        if (a.isPrimal()) { out.add(a, amount); return; }
        for (Aspect c : a.components()) addPrimals(out, c, amount);
    }
}
