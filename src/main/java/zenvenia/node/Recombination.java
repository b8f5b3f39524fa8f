/*
 * Enumerates aspect combinations between a receiver node and a donor node. candidates tries four
 * priority tiers in turn and returns the first tier that yields anything. Within a tier, plans are
 * keyed by result, so each result appears once, paired with the first receiver and donor aspects
 * that produced it in iteration order.
 */
package zenvenia.node;

import java.util.LinkedHashMap;
import java.util.List;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;

public final class Recombination {
    private Recombination() {}

    public record Plan(Aspect receiver, Aspect donor, Aspect result) {}

    /// Lists recombinations with distinct results. Fallback order is: both primal,
    /// then primal receiver, then primal donor, and any pair only as last resort.
    public static List<Plan> candidates(AspectCatalog catalog, AspectAmounts receiver,
                                        AspectAmounts receiverCharge, AspectAmounts donor, AspectAmounts donorCharge) {
        for (int priority = 0; priority < 4; priority++) {
            LinkedHashMap<Aspect, Plan> plans = new LinkedHashMap<>();
            for (Aspect a : receiver.aspects()) for (Aspect b : donor.aspects()) {
                // A pair counts only if both aspects have positive base amounts and positive
                // current charge.
                if (receiver.amount(a) <= 0 || donor.amount(b) <= 0 || receiverCharge.amount(a) <= 0 || donorCharge.amount(b) <= 0) continue;
                // Tiers 0 and 1 need a primal receiver aspect, tiers 0 and 2 a primal donor
                // aspect, and tier 3 accepts any pair.
                if (priority < 2 && !a.isPrimal()) continue;
                if ((priority == 0 || priority == 2) && !b.isPrimal()) continue;
                catalog.combine(a, b).ifPresent(result -> {
                    // Results whose receiver amount is already at the integer maximum are skipped,
                    // since the receiver would gain one more.
                    if (receiver.amount(result) < Integer.MAX_VALUE) plans.putIfAbsent(result, new Plan(a, b, result));
                });
            }
            if (!plans.isEmpty()) return List.copyOf(plans.values());
        }
        return List.of();
    }
}
