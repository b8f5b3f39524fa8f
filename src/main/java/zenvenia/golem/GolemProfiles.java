/*
 * Loads golem material profiles from a bundled JSON array, registers each one as a golem material,
 * and keeps them keyed by their "id" string in file order. register must run before select or
 * require, because the map starts empty. Loading stops on a missing resource, a duplicate id, or a
 * file without both "rock" and "void" entries, and it ends by registering the animation task.
 * select returns the first profile, in file order, whose listed blocks or block tags match a
 * state.
 */
package zenvenia.golem;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.golems.GolemApi;

public final class GolemProfiles {
    public record Profile(ResourceLocation id, GolemApi.Material material, int visCost, List<ResourceLocation> blocks, List<ResourceLocation> tags) {
        /**
         * The lists are copied so later changes to the parsed lists cannot reach the profile, and
         * List.copyOf also rejects null entries. A vis cost of 0 is allowed.
         */
        public Profile { blocks = List.copyOf(blocks); tags = List.copyOf(tags); if (visCost < 0) throw new IllegalArgumentException("Negative animation cost"); }
        /**
         * Matches when the block's registry id is listed, or when the state carries any listed id
         * read as a block tag.
         */
        public boolean matches(BlockState state) { return blocks.contains(ForgeRegistries.BLOCKS.getKey(state.m_60734_())) || tags.stream().anyMatch(tag -> state.m_204336_(TagKey.m_203882_(Registries.f_256747_, tag))); }
    }
    /**
     * Insertion order matters because select takes the first match.
     */
    private static final Map<String, Profile> PROFILES = new LinkedHashMap<>();
    public static ResourceLocation id(String name) { return ResourceLocation.fromNamespaceAndPath("thaumichorizons", name); }
    public static void register() {
        try (var input = GolemProfiles.class.getResourceAsStream("/data/thaumichorizons/golem_profiles.json")) {
            if (input == null) throw new IOException("Missing golem profiles");
            try (var reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
                for (var element : JsonParser.parseReader(reader).getAsJsonArray()) {
                    var object = element.getAsJsonObject();
                    var key = object.get("id").getAsString();
                    // For example, the key "rock" gives the material id
                    // thaumichorizons:material/rock.
                    var materialId = id("material/" + key);
                    // Every numeric and boolean field is required, because a missing one makes get
                    // return null and the call fails. All materials share one texture.
                    var material = new GolemApi.Material(object.get("health").getAsInt(), object.get("armor").getAsInt(), object.get("speed").getAsFloat(), object.get("fire_resistant").getAsBoolean(), object.get("upgrades").getAsInt(), object.get("carry").getAsInt(), object.get("regeneration_delay").getAsInt(), object.get("strength").getAsInt(), object.get("sinks").getAsBoolean(), id("textures/models/golem_void.png"));
                    // putIfAbsent returns the earlier profile for a repeated key, so the second
                    // entry throws before its material is registered.
                    if (PROFILES.putIfAbsent(key, new Profile(materialId, material, object.get("vis_cost").getAsInt(), ids(object, "blocks"), ids(object, "tags"))) != null) throw new IllegalArgumentException("Duplicate profile " + key);
                    GolemApi.registerMaterial(materialId, material);
                }
            }
        } catch (IOException exception) { throw new IllegalStateException("Cannot load Horizons golem definitions", exception); }
        // The check runs only after the whole file is read, and select depends on "rock" being
        // present.
        if (!PROFILES.containsKey("rock") || !PROFILES.containsKey("void")) throw new IllegalArgumentException("Missing fallback profiles");
        GolemApi.registerTask(AnimatedGolems.TASK, AnimatedGolems::installGoals);
    }
    /**
     * An absent field gives an empty list. Each entry is parsed as a resource location, and one
     * without a namespace defaults to minecraft.
     */
    private static List<ResourceLocation> ids(JsonObject object, String field) {
        if (!object.has(field)) return List.of();
        var values = new java.util.ArrayList<ResourceLocation>();
        for (var element : object.getAsJsonArray(field)) values.add(ResourceLocation.parse(element.getAsString()));
        return values;
    }
    // Falls back to the "rock" profile when no block or tag matches.
    public static Profile select(BlockState state) { return PROFILES.values().stream().filter(profile -> profile.matches(state)).findFirst().orElseGet(() -> PROFILES.get("rock")); }
    /**
     * An unknown key throws a NullPointerException whose message is the key.
     */
    public static Profile require(String key) { return Objects.requireNonNull(PROFILES.get(key), key); }
    private GolemProfiles() {}
}
