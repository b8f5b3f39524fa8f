// Replacement for the other mod's WandParts API, written from this mod's calls.
package tc4revival.content;

import java.util.LinkedHashMap;
import java.util.Map;

/** Wand rods (vis capacity per primal) and caps (vis cost modifier), by id. */
public final class WandParts {
    private WandParts() {}

    public static final class Rod {
        private static final Map<String, Rod> ALL = new LinkedHashMap<>();
        public static final Rod WOOD = register("thaumcraft:wood", 25);
        public static final Rod GREATWOOD = register("thaumcraft:greatwood", 50);
        public static final Rod SILVERWOOD = register("thaumcraft:silverwood", 100);
        public static final Rod PRIMAL = register("thaumcraft:primal", 500);
        public static final Rod DISPOSABLE = register("thaumichorizons:disposable", 100);

        public final String id;
        /** Whole vis per primal. */
        public final int capacity;

        private Rod(String id, int capacity) { this.id = id; this.capacity = capacity; }

        public static Rod register(String id, int capacity) {
            Rod r = new Rod(id, capacity);
            ALL.put(id, r);
            return r;
        }

        public static Rod require(String id) {
            Rod r = ALL.get(id);
            if (r == null) throw new IllegalArgumentException("Unknown wand rod: " + id);
            return r;
        }

        public static Rod find(String id) { return ALL.get(id); }
    }

    public static final class Cap {
        private static final Map<String, Cap> ALL = new LinkedHashMap<>();
        public static final Cap IRON = register("thaumcraft:iron", 1.1F, 1.1F);
        public static final Cap GOLD = register("thaumcraft:gold", 1.0F, 1.0F);
        public static final Cap THAUMIUM = register("thaumcraft:thaumium", 0.9F, 0.9F);
        public static final Cap VOID = register("thaumcraft:void", 0.8F, 0.8F);
        public static final Cap DISPOSABLE = register("thaumichorizons:disposable", 1.0F, 1.0F);

        public final String id;
        /** Factor on vis costs of casting, and of crafting. */
        public final float modifier, craftingModifier;

        private Cap(String id, float modifier, float craftingModifier) { this.id = id; this.modifier = modifier; this.craftingModifier = craftingModifier; }

        public static Cap register(String id, float modifier, float craftingModifier) {
            Cap c = new Cap(id, modifier, craftingModifier);
            ALL.put(id, c);
            return c;
        }

        public static Cap require(String id) {
            Cap c = ALL.get(id);
            if (c == null) throw new IllegalArgumentException("Unknown wand cap: " + id);
            return c;
        }

        public static Cap find(String id) { return ALL.get(id); }
    }
}
