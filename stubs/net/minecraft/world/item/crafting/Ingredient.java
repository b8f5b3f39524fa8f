// Stand-in for the game's Ingredient (the game is not served here): items or item tags, read from JSON.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of());
    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    protected Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::m_5456_).toList(), List.of());
    }

    public static Ingredient m_43917_(JsonElement json) {
        return m_288218_(json, true);
    }

    public static Ingredient m_288218_(JsonElement json, boolean allowEmpty) {
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        List<JsonElement> entries = new ArrayList<>();
        if (json.isJsonArray()) json.getAsJsonArray().forEach(entries::add);
        else entries.add(json);
        for (JsonElement entry : entries) {
            JsonObject object = entry.getAsJsonObject();
            // An entry holding both item and tag is read as an item here, while the game rejects
            // it with a parse error.
            if (object.has("item")) {
                ResourceLocation id = new ResourceLocation(object.get("item").getAsString());
                Item item = BuiltInRegistries.f_257033_.m_7745_(id);
                if (item == null) throw new JsonParseException("Unknown item '" + id + "'");
                items.add(item);
            } else if (object.has("tag")) {
                tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(object.get("tag").getAsString())));
            } else throw new JsonParseException("An ingredient entry needs either a tag or an item");
        }
        if (!allowEmpty && items.isEmpty() && tags.isEmpty()) throw new JsonParseException("Item array cannot be empty");
        return new Ingredient(List.copyOf(items), List.copyOf(tags));
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (Item item : items) if (stack.m_150930_(item)) return true;
        for (TagKey<Item> tag : tags) if (!stack.m_41619_() && stack.m_204117_(tag)) return true;
        return false;
    }

    public boolean m_43947_() {
        return items.isEmpty() && tags.isEmpty();
    }
}
