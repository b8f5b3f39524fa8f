// Replacement for the other mod's ItemStackAspects API, written from this mod's calls.
package tc4revival.aspect.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

/** Aspects of items, blocks and entities, from data/thaumcraft/aspects/{items,entities}.json on the class path. */
public final class ItemStackAspects {
    private static Map<String, AspectAmounts> items, entities;

    private ItemStackAspects() {}

    /** The aspects of one item of the stack, if it has any. */
    public static Optional<AspectAmounts> resolve(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return Optional.empty();
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return lookup(items(), id);
    }

    public static Optional<AspectAmounts> ofBlock(Block block) {
        return lookup(items(), BuiltInRegistries.f_256975_.m_7981_(block));
    }

    public static Optional<AspectAmounts> ofEntity(EntityType<?> type) {
        return lookup(entities(), BuiltInRegistries.f_256780_.m_7981_(type));
    }

    private static Optional<AspectAmounts> lookup(Map<String, AspectAmounts> table, ResourceLocation id) {
        AspectAmounts a = id == null ? null : table.get(id.toString());
        return a == null ? Optional.empty() : Optional.of(a.copy());
    }

    private static synchronized Map<String, AspectAmounts> items() {
        if (items == null) items = load("items");
        return items;
    }

    private static synchronized Map<String, AspectAmounts> entities() {
        if (entities == null) entities = load("entities");
        return entities;
    }

    private static Map<String, AspectAmounts> load(String name) {
        Map<String, AspectAmounts> out = new HashMap<>();
        String path = "data/thaumcraft/aspects/" + name + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) return out;
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                AspectAmounts a = new AspectAmounts();
                for (Map.Entry<String, JsonElement> p : e.getValue().getAsJsonObject().entrySet())
                    a.add(TCAspects.catalog().require(p.getKey()), p.getValue().getAsInt());
                out.put(e.getKey(), a);
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out;
    }
}
