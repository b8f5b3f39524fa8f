// Replacement for the other mod's ArcaneRecipe, written from this mod's calls: a shaped or shapeless crafting recipe
// with a vis cost per primal (whole vis) and a research key, read from data under TCArcane.RECIPE_TYPE.
package tc4revival.content;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class ArcaneRecipe implements Recipe<CraftingContainer> {
    private final CraftingRecipe pattern;
    private final boolean shaped;
    private final String research;
    private final Map<Aspect, Integer> cost;

    public ArcaneRecipe(CraftingRecipe pattern, boolean shaped, String research, Map<Aspect, Integer> cost) {
        this.pattern = pattern;
        this.shaped = shaped;
        this.research = research;
        this.cost = Collections.unmodifiableMap(new LinkedHashMap<>(cost));
    }

    public String research() { return research; }

    public boolean matches(CraftingContainer grid, Level level) { return pattern.m_5818_(grid, level); }

    /** Whether the crafter knows the research (a recipe without one is always unlocked). */
    public boolean unlocked(CraftingContainer grid, Predicate<String> hasResearch) {
        return research.isEmpty() || hasResearch.test(research);
    }

    public Map<Aspect, Integer> visCost(CraftingContainer grid) { return cost; }

    public ItemStack assemble(CraftingContainer grid, RegistryAccess access) { return pattern.m_5874_(grid, access); }

    @Override public boolean m_5818_(CraftingContainer grid, Level level) { return matches(grid, level); }

    @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return assemble(grid, access); }

    @Override public boolean m_8004_(int width, int height) { return pattern.m_8004_(width, height); }

    @Override public ItemStack m_8043_(RegistryAccess access) { return pattern.m_8043_(access); }

    @Override public ResourceLocation m_6423_() { return pattern.m_6423_(); }

    @Override public RecipeSerializer<?> m_7707_() { return shaped ? TCArcane.ARCANE_SHAPED.get() : TCArcane.ARCANE_SHAPELESS.get(); }

    @Override public RecipeType<?> m_6671_() { return TCArcane.RECIPE_TYPE.get(); }

    @Override public NonNullList<ItemStack> m_7457_(CraftingContainer grid) { return pattern.m_7457_(grid); }

    /** Reads the vanilla pattern, then "research" and "aspects" ({tag: vis}). */
    public record Serializer(boolean shaped) implements RecipeSerializer<ArcaneRecipe> {
        @Override
        public ArcaneRecipe m_6729_(ResourceLocation id, JsonObject json) {
            CraftingRecipe pattern = shaped ? RecipeSerializer.f_44076_.m_6729_(id, json) : RecipeSerializer.f_44077_.m_6729_(id, json);
            Map<Aspect, Integer> cost = new LinkedHashMap<>();
            if (json.has("aspects"))
                json.getAsJsonObject("aspects").entrySet().forEach(e -> cost.put(TCAspects.catalog().require(e.getKey()), e.getValue().getAsInt()));
            return new ArcaneRecipe(pattern, shaped, json.has("research") ? json.get("research").getAsString() : "", cost);
        }
    }
}
