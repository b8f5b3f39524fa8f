// Replacement for the other mod's thaumcraft.api FeatureRecipes API, written from this mod's calls.
package thaumcraft.api.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * Recipe switches: while a feature's switch is off, its matching recipes are taken out of the recipe
 * manager; when it turns on again they come back. Applied by apply (ThaumHost calls it each server tick).
 */
public final class FeatureRecipes {
    private record Feature(Predicate<ResourceLocation> matcher, BooleanSupplier enabled, List<Recipe<?>> removed) {}

    private static final Map<ResourceLocation, Feature> FEATURES = new LinkedHashMap<>();

    private FeatureRecipes() {}

    public static synchronized void register(ResourceLocation id, Predicate<ResourceLocation> recipeMatcher, BooleanSupplier enabled) {
        FEATURES.put(id, new Feature(recipeMatcher, enabled, new ArrayList<>()));
    }

    public static synchronized boolean enabled(ResourceLocation feature) {
        Feature f = FEATURES.get(feature);
        return f == null || f.enabled().getAsBoolean();
    }

    /** Removes the recipes of switched-off features and restores those of switched-on ones; answers whether anything changed. */
    public static synchronized boolean apply(RecipeManager manager) {
        List<Recipe<?>> all = new ArrayList<>(manager.m_44051_());
        boolean changed = false;
        for (Feature f : FEATURES.values()) {
            boolean on = f.enabled().getAsBoolean();
            if (on && !f.removed().isEmpty()) {
                for (Recipe<?> r : f.removed()) if (all.stream().noneMatch(x -> x.m_6423_().equals(r.m_6423_()))) all.add(r);
                f.removed().clear();
                changed = true;
            } else if (!on) {
                List<Recipe<?>> off = all.stream().filter(r -> f.matcher().test(r.m_6423_())).toList();
                if (!off.isEmpty()) {
                    all.removeAll(off);
                    f.removed().addAll(off);
                    changed = true;
                }
            }
        }
        if (changed) manager.m_44024_(all);
        return changed;
    }
}
