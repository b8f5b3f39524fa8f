// Stand-in for Forge's registry tag manager (Forge is not served here): tags read from data/<ns>/tags/<dir>/<path>.json on the class path.
package net.minecraftforge.registries;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistryTagManager<V> implements ITagManager<V> {
    private final ForgeRegistry<V> owner;
    private final Map<ResourceLocation, ITag<V>> tags = new ConcurrentHashMap<>();

    ForgeRegistryTagManager(ForgeRegistry<V> owner) {
        this.owner = owner;
    }

    @Override
    public ITag<V> getTag(TagKey<V> key) {
        return tags.computeIfAbsent(key.location(), id -> new Tag<>(Collections.unmodifiableSet(resolve(id, new HashSet<>()))));
    }

    /** Forgets the tags read so far (after a data reload). */
    public void clear() {
        tags.clear();
    }

    private String directory() {
        String path = owner.getRegistryName().m_135815_();
        return switch (path) {
            case "block", "item", "entity_type", "fluid", "game_event" -> path + "s";
            default -> path;
        };
    }

    private Set<V> resolve(ResourceLocation id, Set<ResourceLocation> visiting) {
        Set<V> values = new LinkedHashSet<>();
        if (!visiting.add(id)) return values;
        String file = "data/" + id.m_135827_() + "/tags/" + directory() + "/" + id.m_135815_() + ".json";
        try {
            // Every matching file on the class path is read when a tag is first asked for, and the
            // result is kept. The game builds its tags from data packs on each reload.
            Enumeration<URL> found = Thread.currentThread().getContextClassLoader().getResources(file);
            while (found.hasMoreElements()) {
                JsonObject json;
                try (Reader reader = new InputStreamReader(found.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(reader).getAsJsonObject();
                }
                if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                for (JsonElement entry : json.getAsJsonArray("values")) {
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                    if (name.startsWith("#")) {
                        values.addAll(resolve(new ResourceLocation(name.substring(1)), visiting));
                    } else {
                        // An id missing from the registry is dropped here, whether or not the
                        // entry is required. The game's tag loader fails the whole tag when a
                        // required entry is missing.
                        V value = owner.vanilla().m_7745_(new ResourceLocation(name));
                        if (value != null) values.add(value);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        visiting.remove(id);
        return values;
    }

    private record Tag<V>(Set<V> values) implements ITag<V> {
        @Override
        public boolean isEmpty() {
            return values.isEmpty();
        }

        @Override
        public boolean contains(V value) {
            return values.contains(value);
        }

        @Override
        public Stream<V> stream() {
            return values.stream();
        }

        @Override
        public Iterator<V> iterator() {
            return values.iterator();
        }
    }
}
