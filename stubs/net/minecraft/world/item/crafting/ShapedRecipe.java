// Stand-in for the game's ShapedRecipe (the game is not served here): a pattern of ingredients, read from JSON.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Matches when the pattern fits at some offset in the grid, plain or mirrored left to right, with
 * every cell outside the pattern empty. Its JSON key maps one-character symbols to ingredients,
 * and a space always means empty.
 */
public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final CraftingBookCategory category;
    private final int width, height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, CraftingBookCategory category, int width, int height,
            NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.category = category;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public CraftingBookCategory m_245232_() { return category; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }
    @Override public boolean m_8004_(int w, int h) { return w >= width && h >= height; }
    @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return result.m_41777_(); }

    @Override
    public boolean m_5818_(CraftingContainer grid, Level level) {
        for (int x = 0; x <= grid.m_39347_() - width; x++)
            for (int y = 0; y <= grid.m_39346_() - height; y++)
                if (matches(grid, x, y, false) || matches(grid, x, y, true)) return true;
        return false;
    }

    private boolean matches(CraftingContainer grid, int ox, int oy, boolean mirrored) {
        for (int x = 0; x < grid.m_39347_(); x++)
            for (int y = 0; y < grid.m_39346_(); y++) {
                int px = x - ox, py = y - oy;
                Ingredient wanted = Ingredient.f_43901_;
                if (px >= 0 && py >= 0 && px < width && py < height)
                    wanted = ingredients.get((mirrored ? width - px - 1 : px) + py * width);
                if (!wanted.test(grid.m_8020_(x + y * grid.m_39347_()))) return false;
            }
        return true;
    }

    static ItemStack result(JsonElement json) {
        if (json.isJsonPrimitive()) return new ItemStack(item(json.getAsString()));
        JsonObject object = json.getAsJsonObject();
        ItemStack stack = new ItemStack(item(object.get("item").getAsString()), object.has("count") ? object.get("count").getAsInt() : 1);
        return stack;
    }

    private static net.minecraft.world.item.Item item(String id) {
        var item = net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
        if (item == null) throw new JsonParseException("Unknown item '" + id + "'");
        return item;
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Map<String, Ingredient> key = new HashMap<>();
            json.getAsJsonObject("key").entrySet().forEach(e -> key.put(e.getKey(), Ingredient.m_43917_(e.getValue())));
            key.put(" ", Ingredient.f_43901_);
            var rows = json.getAsJsonArray("pattern");
            // Width comes from the first row and blank border rows and columns are kept, unlike
            // the game, which trims them and rejects rows of unequal width or key symbols the
            // pattern never uses.
            int height = rows.size(), width = rows.get(0).getAsString().length();
            NonNullList<Ingredient> cells = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            for (int y = 0; y < height; y++) {
                String row = rows.get(y).getAsString();
                for (int x = 0; x < width; x++) {
                    Ingredient ingredient = key.get(String.valueOf(row.charAt(x)));
                    if (ingredient == null) throw new JsonParseException("Pattern references undefined symbol '" + row.charAt(x) + "'");
                    cells.set(x + y * width, ingredient);
                }
            }
            return new ShapedRecipe(id, CraftingBookCategory.of(json), width, height, cells, result(json.get("result")));
        }
    }
}
