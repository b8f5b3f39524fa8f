// Stand-in for the game's RecipeManager (the game is not served here): recipes built from JSON through the
// serializer registered for each "type", and the lookups this mod makes.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps recipes by id in load order, built from JSON through the serializer registered for each
 * type, and finds them by type or id, where the first match in load order wins. Forge loads a
 * recipe whose conditions pass, but this stub skips every recipe that has a conditions or
 * forge:conditions key.
 */
public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    /** Replaces all recipes with those built from the given JSON files (id to contents). */
    public void m_5787_(Map<ResourceLocation, JsonElement> files) {
        standin.ItemActions.bootstrap();
        byName.clear();
        files.forEach((id, json) -> {
            try {
                JsonObject object = json.getAsJsonObject();
                if (object.has("conditions") || object.has("forge:conditions")) return;
                ResourceLocation type = new ResourceLocation(object.get("type").getAsString());
                RecipeSerializer<?> serializer = BuiltInRegistries.f_256769_.m_7745_(type);
                if (serializer == null) throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "'");
                byName.put(id, serializer.m_6729_(id, object));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
            }
        });
        LOGGER.info("Loaded {} recipes", byName.size());
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : byName.values())
            if (recipe.m_6671_() == type && ((T) recipe).m_5818_(container, level)) return Optional.of((T) recipe);
        return Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> recipe : byName.values()) if (recipe.m_6671_() == type) out.add((T) recipe);
        return out;
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    public Collection<Recipe<?>> m_44051_() {
        return byName.values();
    }

    /** Replaces all recipes with the given ones (by their ids). */
    public void m_44024_(Iterable<Recipe<?>> recipes) {
        byName.clear();
        for (Recipe<?> recipe : recipes) byName.put(recipe.m_6423_(), recipe);
    }
}
