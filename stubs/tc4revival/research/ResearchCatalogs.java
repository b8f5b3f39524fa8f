// Replacement for the other mod's ResearchCatalogs API, written from this mod's calls.
package tc4revival.research;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import thaumcraft.api.research.ResearchCategories;

/** Which research a scan may hint at: each research key with the aspects that lead to it. */
public final class ResearchCatalogs {
    public static final class Rules {
        private final Map<String, List<String>> clues = new LinkedHashMap<>();

        public Rules add(String research, String... aspects) { clues.put(research, List.of(aspects)); return this; }

        /** The first research not yet known whose aspects are all discovered, one of them just now. */
        public Optional<String> clue(PlayerKnowledge knowledge, List<String> justDiscovered) {
            for (Map.Entry<String, List<String>> e : clues.entrySet()) {
                if (knowledge.researchMarkers().contains(e.getKey()) || !ResearchCategories.enabled(e.getKey())) continue;
                if (e.getValue().stream().anyMatch(justDiscovered::contains)
                        && e.getValue().stream().allMatch(knowledge.discoveredAspects()::contains)) return Optional.of(e.getKey());
            }
            return Optional.empty();
        }
    }

    private static final Rules RULES = new Rules()
            .add("planarClouds", "aer", "vacuos")
            .add("healingVat", "aqua", "victus", "sano")
            .add("incarnationVat", "victus", "humanus");

    private ResearchCatalogs() {}

    public static Rules rules() { return RULES; }
}
