// Replacement for the other mod's thaumcraft.api ResearchCategories API, written from this mod's calls.
package thaumcraft.api.research;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Enablement switches by research key or category: a disabled one's research counts as not available. */
public final class ResearchCategories {
    private static final Map<String, BooleanSupplier> SWITCHES = new ConcurrentHashMap<>();
    /** Research key to its category, for keys whose category has a switch. */
    private static final Map<String, String> CATEGORY_OF = new ConcurrentHashMap<>();

    private ResearchCategories() {}

    public static void registerEnablement(String key, BooleanSupplier enabled) { SWITCHES.put(key, enabled); }

    public static void assignCategory(String research, String category) { CATEGORY_OF.put(research, category); }

    public static boolean enabled(String key) {
        BooleanSupplier own = SWITCHES.get(key);
        if (own != null && !own.getAsBoolean()) return false;
        String category = CATEGORY_OF.get(key);
        BooleanSupplier cat = category == null ? null : SWITCHES.get(category);
        return cat == null || cat.getAsBoolean();
    }
}
