// Replacement for the other mod's thaumcraft.api AspectSelection API, written from this mod's calls.
package thaumcraft.api.aspects;

import java.util.List;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;

/** Named, ordered selections of aspects. */
public final class AspectSelection {
    private AspectSelection() {}

    public static List<Aspect> select(AspectCatalog catalog, String id) {
        return switch (id) {
            // the six primals in hexagon order; opening a gateway costs each of them
            case "thaumcraft:legacy_six", "thaumcraft:gateway_cost" -> List.copyOf(catalog.primals());
            default -> throw new IllegalArgumentException("Unknown aspect selection: " + id);
        };
    }
}
