/*
 * Loads vat infusion recipes from the JSON files of the "vat_infusions" data folder and publishes
 * them as an immutable list that callers read through all(). On every reload a Forge event handler
 * registers a fresh listener, and its reload step forwards to apply. apply parses the entries in
 * id order and replaces the shared list in one assignment. A bad entry throws a JsonParseException
 * that names its id before that assignment, so the list from the last good load stays in place.
 */
package zenvenia.vat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class VatInfusionRecipes extends SimpleJsonResourceReloadListener {
    /**
     * Volatile so other threads see the new list as soon as a reload swaps it in; it is empty
     * until the first load finishes.
     */
    private static volatile List<VatInfusionRecipe> recipes = List.of();
    private VatInfusionRecipes() { super(new Gson(), "vat_infusions"); }

    public static List<VatInfusionRecipe> all() { return recipes; }
    @SubscribeEvent public static void reload(AddReloadListenerEvent event) {
        event.addListener(new VatInfusionRecipes());
    }

    protected void apply(Map<ResourceLocation, JsonElement> values, ResourceManager resources, ProfilerFiller profiler) {
        ArrayList<VatInfusionRecipe> next = new ArrayList<>();
        // Sorted by id so the recipe order is stable across reloads
        values.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
            try { next.add(new VatInfusionRecipe(entry.getKey(), entry.getValue().getAsJsonObject())); }
            catch (RuntimeException invalid) { throw new JsonParseException("Invalid vat infusion " + entry.getKey(), invalid); }
        });
        // Published only after every entry has parsed, and as an unmodifiable copy, so readers
        // never see a half-built or changing list.
        recipes = List.copyOf(next);
    }

    /**
     * Overrides the base listener's step that has the same three arguments and forwards to apply,
     * which holds all the parsing.
     */
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> values, ResourceManager resources, ProfilerFiller profiler) {
        apply(values, resources, profiler);
    }
}
