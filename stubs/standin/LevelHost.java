// Host glue for the levels area of the stand-in: the server with its dimensions, data on the class path, reloads, ticks, block breaking, and the client mirror's hooks.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * Builds and drives a small server for tests. registries() assembles the built-in registries, plus
 * biome and damage-type registries filled from class-path JSON. startServer() then adds the three
 * vanilla levels and one level per dimension file. reloadData() loads the recipes, clears the tags
 * and reruns the reload listeners. readJson() and readOne() read data straight off the class path,
 * from directories or jars. Level events reach LISTENERS through the static relay methods, and
 * breakBlock() and lootTable() run reduced versions of the game's block breaking and loot rolls.
 */
public final class LevelHost {
    private static final Gson GSON = new Gson();
    private static RegistryAccess registries;
    private static RecipeManager recipes;
    private static final Map<ResourceLocation, DimensionType> DIMENSION_TYPES = new HashMap<>();

    /** What the client mirror (or a test) hears of a level: block changes, biome resends, sounds and particles. */
    public interface Listener {
        default void blockChanged(Level level, BlockPos pos, BlockState old, BlockState state) {
        }

        default void biomesChanged(ServerLevel level, ChunkAccess chunk) {
        }

        default void sound(Level level, double x, double y, double z, SoundEvent sound) {
        }

        default void particle(Level level, ParticleOptions particle, double x, double y, double z) {
        }

        default void entityEvent(Level level, net.minecraft.world.entity.Entity entity, byte event) {
        }
    }

    public static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private LevelHost() {
    }

    public static void blockChanged(Level level, BlockPos pos, BlockState old, BlockState state) {
        for (Listener l : LISTENERS) l.blockChanged(level, pos, old, state);
    }

    public static void biomesChanged(ServerLevel level, ChunkAccess chunk) {
        for (Listener l : LISTENERS) l.biomesChanged(level, chunk);
    }

    public static void sound(Level level, double x, double y, double z, SoundEvent sound) {
        for (Listener l : LISTENERS) l.sound(level, x, y, z, sound);
    }

    public static void particle(Level level, ParticleOptions particle, double x, double y, double z) {
        for (Listener l : LISTENERS) l.particle(level, particle, x, y, z);
    }

    public static void entityEvent(Level level, net.minecraft.world.entity.Entity entity, byte event) {
        for (Listener l : LISTENERS) l.entityEvent(level, entity, event);
    }

    // The server.

    /**
     * Makes the server with the overworld, the nether, the end and every data/<ns>/dimension/<name>.json of the class path,
     * and loads the data (recipes, tags, reload listeners): call it once the mod is loaded.
     */
    public static MinecraftServer startServer(long seed) {
        RegistryAccess access = registries();
        MinecraftServer server = new MinecraftServer(access, recipes());
        Registry<Biome> biomes = access.m_175515_(Registries.f_256952_);
        server.addLevel(new ServerLevel(server, Level.f_46428_, DimensionType.OVERWORLD, null, seed));
        server.addLevel(new ServerLevel(server, Level.f_46429_, DimensionType.NETHER, biome(biomes, "nether_wastes"), seed));
        server.addLevel(new ServerLevel(server, Level.f_46430_, DimensionType.END, biome(biomes, "the_end"), seed));
        readJson("data", "dimension", GSON).forEach((id, json) -> {
            JsonObject stem = json.getAsJsonObject();
            DimensionType type = dimensionType(new ResourceLocation(stem.get("type").getAsString()));
            JsonObject generator = stem.has("generator") ? stem.getAsJsonObject("generator") : new JsonObject();
            // A dimension file gets one biome for all of its chunks, taken from the generator's
            // settings or its biome source, else plains, whereas the game runs the file's full
            // biome source.
            String biome = "plains";
            if (generator.has("settings") && generator.getAsJsonObject("settings").has("biome"))
                biome = generator.getAsJsonObject("settings").get("biome").getAsString();
            else if (generator.has("biome_source") && generator.getAsJsonObject("biome_source").has("biome"))
                biome = generator.getAsJsonObject("biome_source").get("biome").getAsString();
            server.addLevel(new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, id), type, biome(biomes, biome), seed));
        });
        reloadData();
        return server;
    }

    private static Holder<Biome> biome(Registry<Biome> biomes, String id) {
        return biomes.m_203636_(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(id))).orElse(null);
    }

    /** The dimension type by id: vanilla, or data/<ns>/dimension_type/<path>.json. */
    public static synchronized DimensionType dimensionType(ResourceLocation id) {
        // overworld_caves maps to the plain overworld type here, while the game ships it as its
        // own type with a ceiling.
        if (id.equals(new ResourceLocation("overworld")) || id.equals(new ResourceLocation("overworld_caves"))) return DimensionType.OVERWORLD;
        if (id.equals(new ResourceLocation("the_nether"))) return DimensionType.NETHER;
        if (id.equals(new ResourceLocation("the_end"))) return DimensionType.END;
        return DIMENSION_TYPES.computeIfAbsent(id, key -> {
            JsonElement json = readOne("data/" + key.m_135827_() + "/dimension_type/" + key.m_135815_() + ".json");
            if (json == null) throw new IllegalStateException("Missing dimension type " + key);
            return DimensionType.fromJson(json.getAsJsonObject());
        });
    }

    /** One server tick per count. */
    public static void tick(MinecraftServer server, int count) {
        for (int i = 0; i < count; i++) server.m_5705_(() -> true);
    }

    /** Data reload: the recipes, Forge's tags, and every listener added through AddReloadListenerEvent. */
    public static void reloadData() {
        recipes().m_5787_(readJson("data", "recipes", GSON));
        ForgeHost.clearTags();
        for (PreparableReloadListener listener : ForgeHost.reloadListeners()) reload(listener, DATA);
    }

    public static void reload(PreparableReloadListener listener, ResourceManager manager) {
        // Only these two listener kinds are reloaded, and synchronously; any other
        // PreparableReloadListener is skipped, whereas the game runs every listener's reload.
        if (listener instanceof SimplePreparableReloadListener<?> simple) simple.reloadNow(manager);
        else if (listener instanceof ResourceManagerReloadListener plain) plain.m_6213_(manager);
    }

    public static synchronized RecipeManager recipes() {
        if (recipes == null) recipes = new RecipeManager();
        return recipes;
    }

    /** A player breaks a block: the break event, the block's hooks, then the block gone with its drops (none in creative). */
    public static boolean breakBlock(ServerLevel level, BlockPos pos, ServerPlayer player) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || net.minecraftforge.common.ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, pos) == -1)
            return false;
        BlockEntity entity = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, player);
        if (!level.m_7731_(pos, level.m_6425_(pos).m_76188_(), 11)) return false;
        // Unlike the game's break, this skips the held tool's harvest check, the tool's damage and
        // the block's playerDestroy, and drops the loot straight through dropResources; only
        // creative mode is spared the drops.
        if (!player.m_7500_()) Block.m_49881_(state, level, pos, entity, player, player.m_21205_().m_41777_());
        return true;
    }

    // Registries of the data pack.

    /** The built-in registries, plus biomes, damage types and dimension types with the class path's data. */
    public static synchronized RegistryAccess registries() {
        if (registries != null) return registries;
        Map<ResourceKey<?>, Registry<?>> all = new HashMap<>();
        for (var field : BuiltInRegistries.class.getFields())
            try {
                if (field.get(null) instanceof Registry<?> registry) all.put(registry.m_123023_(), registry);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.f_256952_);
        Biomes.VANILLA.forEach((key, biome) -> biomes.register(key.m_135782_(), biome));
        readJson("data", "worldgen/biome", GSON).forEach((id, json) -> {
            JsonObject o = json.getAsJsonObject();
            Biome biome = new Biome(o.has("temperature") ? o.get("temperature").getAsFloat() : 0.5F,
                    o.has("downfall") ? o.get("downfall").getAsFloat() : 0.5F,
                    !o.has("has_precipitation") || o.get("has_precipitation").getAsBoolean());
            // A data biome whose id is already a vanilla biome is ignored, whereas in the game a
            // data pack's file replaces the vanilla one; only temperature, downfall and
            // precipitation are read.
            if (biomes.m_7745_(id) == null) biomes.register(id, biome);
        });
        all.put(Registries.f_256952_, biomes);
        MappedRegistry<DamageType> damage = new MappedRegistry<>(Registries.f_268580_) {
            @Override
            public Optional<Holder.Reference<DamageType>> m_203636_(ResourceKey<DamageType> key) {
                // The game's own types (not shipped here) are made on first use; any other must come from data.
                if (key.m_135782_().m_135827_().equals("minecraft") && m_7745_(key.m_135782_()) == null) register(key.m_135782_(), new DamageType(key.m_135782_().m_135815_(), 0.1F));
                return super.m_203636_(key);
            }
        };
        readJson("data", "damage_type", GSON).forEach((id, json) -> {
            JsonObject o = json.getAsJsonObject();
            damage.register(id, new DamageType(o.get("message_id").getAsString(), o.has("exhaustion") ? o.get("exhaustion").getAsFloat() : 0));
        });
        all.put(Registries.f_268580_, damage);
        registries = new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
                return Optional.ofNullable((Registry<E>) all.get(key));
            }
        };
        return registries;
    }

    // Data on the class path.

    /** The class path's data as a resource manager. */
    public static final ResourceManager DATA = id -> {
        URL url = Thread.currentThread().getContextClassLoader().getResource("data/" + id.m_135827_() + "/" + id.m_135815_());
        if (url == null) throw new java.io.FileNotFoundException(id.toString());
        return new Resource(url::openStream);
    };

    /** Every <root>/<ns>/<dir>/**.json of the class path by id (ns, path below dir without .json); later roots override earlier ones. */
    public static Map<ResourceLocation, JsonElement> readJson(String root, String dir, Gson gson) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path base = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            String rel = base.relativize(file).toString().replace('\\', '/');
                            add(found, rel, dir, gson, () -> Files.newInputStream(file));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
                            if (!entry.getName().startsWith(root + "/")) continue;
                            String rel = entry.getName().substring(root.length() + 1);
                            add(found, rel, dir, gson, () -> jar.getInputStream(entry));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + root + "/*/" + dir, e);
        }
        return found;
    }

    private static void add(Map<ResourceLocation, JsonElement> found, String rel, String dir, Gson gson, Resource.Opener opener) throws IOException {
        int slash = rel.indexOf('/');
        if (slash < 0 || !rel.endsWith(".json") || !rel.startsWith(dir + "/", slash + 1)) return;
        String namespace = rel.substring(0, slash), path = rel.substring(slash + dir.length() + 2, rel.length() - 5);
        try (Reader reader = new InputStreamReader(opener.open(), StandardCharsets.UTF_8)) {
            found.put(new ResourceLocation(namespace, path), gson.fromJson(reader, JsonElement.class));
        }
    }

    private static final Map<ResourceLocation, Optional<JsonElement>> LOOT = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The items of the loot table data/<ns>/loot_tables/<path>.json, or null when there is none: each pool's rolls pick
     * weighted item entries, with set_count (conditions and other functions are not read).
     */
    public static List<net.minecraft.world.item.ItemStack> lootTable(ResourceLocation id, net.minecraft.util.RandomSource random) {
        Optional<JsonElement> json = LOOT.computeIfAbsent(id, key ->
                Optional.ofNullable(readOne("data/" + key.m_135827_() + "/loot_tables/" + key.m_135815_() + ".json")));
        if (json.isEmpty()) return null;
        List<net.minecraft.world.item.ItemStack> drops = new java.util.ArrayList<>();
        JsonObject table = json.get().getAsJsonObject();
        if (!table.has("pools")) return drops;
        for (JsonElement p : table.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            int rolls = pool.has("rolls") ? number(pool.get("rolls"), random) : 1;
            List<JsonObject> entries = new java.util.ArrayList<>();
            int total = 0;
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                entries.add(e.getAsJsonObject());
                total += e.getAsJsonObject().has("weight") ? e.getAsJsonObject().get("weight").getAsInt() : 1;
            }
            for (int r = 0; r < rolls && total > 0; r++) {
                int pick = random.m_188503_(total);
                for (JsonObject entry : entries) {
                    pick -= entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                    if (pick >= 0) continue;
                    if (entry.has("name") && entry.get("type").getAsString().endsWith("item")) {
                        int count = 1;
                        if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions"))
                            if (f.getAsJsonObject().get("function").getAsString().endsWith("set_count"))
                                count = number(f.getAsJsonObject().get("count"), random);
                        var item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.get("name").getAsString()));
                        if (item != null && count > 0) drops.add(new net.minecraft.world.item.ItemStack(item, count));
                    }
                    break;
                }
            }
        }
        return drops;
    }

    private static int number(JsonElement value, net.minecraft.util.RandomSource random) {
        if (value.isJsonPrimitive()) return (int) value.getAsFloat();
        JsonObject range = value.getAsJsonObject();
        if (range.has("value")) return (int) range.get("value").getAsFloat();
        int min = (int) range.get("min").getAsFloat(), max = (int) range.get("max").getAsFloat();
        return min + random.m_188503_(Math.max(1, max - min + 1));
    }

    private static JsonElement readOne(String path) {
        URL url = Thread.currentThread().getContextClassLoader().getResource(path);
        if (url == null) return null;
        try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
