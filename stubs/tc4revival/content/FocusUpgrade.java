// Replacement for the other mod's FocusUpgrade API, written from this mod's calls.
package tc4revival.content;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** A focus upgrade, by id; a focus's tag holds the level of each. */
public final class FocusUpgrade {
    private static final Map<ResourceLocation, FocusUpgrade> ALL = new LinkedHashMap<>();
    public static final FocusUpgrade FRUGAL = register("thaumcraft:frugal");
    public static final FocusUpgrade POTENCY = register("thaumcraft:potency");
    public static final FocusUpgrade ENLARGE = register("thaumcraft:enlarge");
    public static final FocusUpgrade EXTEND = register("thaumcraft:extend");
    public static final FocusUpgrade TREASURE = register("thaumcraft:treasure");

    static {
        for (String id : new String[] {"solar", "enervation", "purity", "nuggets", "berserk", "detonation", "slow"})
            register("thaumichorizons:" + id);
    }

    public final ResourceLocation id;

    private FocusUpgrade(ResourceLocation id) { this.id = id; }

    public static FocusUpgrade register(String id) {
        return ALL.computeIfAbsent(ResourceLocation.parse(id), FocusUpgrade::new);
    }

    public static FocusUpgrade require(String id) {
        FocusUpgrade u = ALL.get(ResourceLocation.parse(id));
        if (u == null) throw new IllegalArgumentException("Unknown focus upgrade: " + id);
        return u;
    }

    @Override public String toString() { return id.toString(); }
}
