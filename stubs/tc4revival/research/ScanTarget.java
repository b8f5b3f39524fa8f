// Replacement for the other mod's ScanTarget API, written from this mod's calls.
package tc4revival.research;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntUnaryOperator;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;

/** Something a player can scan once (a block, entity, item or node kind), keyed by its kind and id. */
public final class ScanTarget {
    /** The result of a finished scan: the target key, its aspects, the aspects newly discovered, pool points added. */
    public record Scan(String key, AspectAmounts aspects, List<Aspect> discovered, AspectAmounts pool) {}
    public record Completion(Scan scan, Optional<String> clue) {}

    private final String key;
    private final Object continuity;
    private final AspectAmounts aspects;

    public ScanTarget(String key, Object continuity, AspectAmounts aspects) {
        this.key = key;
        this.continuity = continuity;
        this.aspects = aspects.copy();
    }

    public String key() { return key; }
    /** Equal while the player keeps looking at the same thing. */
    public Object continuity() { return continuity; }
    public AspectAmounts aspects() { return aspects.copy(); }

    /** Not scanned yet, and has aspects. */
    public boolean canTrack(PlayerKnowledge knowledge, PlayerKnowledge.ScanMode mode) {
        return !aspects.isEmpty() && !knowledge.scanned(key);
    }

    /**
     * Marks the target scanned, discovers its aspects (components first), adds their amounts to the
     * pool up to softCap, and picks a research clue.
     */
    public Completion completeWithClue(PlayerKnowledge live, AspectCatalog catalog, PlayerKnowledge.ScanMode mode, int softCap,
                                       ResearchCatalogs.Rules rules, IntUnaryOperator random) {
        live.markScanned(key);
        List<Aspect> found = new ArrayList<>();
        AspectAmounts pool = new AspectAmounts();
        for (Aspect a : aspects.aspects()) {
            discover(live, a, found);
            pool.add(a, live.addPool(a, aspects.amount(a), softCap));
        }
        List<String> tags = found.stream().map(Aspect::tag).toList();
        return new Completion(new Scan(key, aspects.copy(), found, pool), rules.clue(live, tags));
    }

    private static void discover(PlayerKnowledge k, Aspect a, List<Aspect> found) {
        for (Aspect c : a.components()) discover(k, c, found);
        if (k.discover(a)) found.add(a);
    }
}
