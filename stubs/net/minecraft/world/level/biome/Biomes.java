// Stand-in for the game's Biomes (the game is not served here): the vanilla biome keys, with their climate for the biome registry.
package net.minecraft.world.level.biome;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Each key also stores a Biome built from the given temperature, downfall and precipitation in
 * VANILLA, a map the game's Biomes lacks, since it holds only keys.
 */
public abstract class Biomes {
    public static final Map<ResourceKey<Biome>, Biome> VANILLA = new LinkedHashMap<>();
    private static final ResourceKey<Biome> THE_VOID = key("the_void", 0.5F, 0.5F, false);
    public static final ResourceKey<Biome> f_48202_ = key("plains", 0.8F, 0.4F, true);
    private static final ResourceKey<Biome> SNOWY_PLAINS = key("snowy_plains", 0.0F, 0.5F, true);
    private static final ResourceKey<Biome> DESERT = key("desert", 2.0F, 0.0F, false);
    private static final ResourceKey<Biome> FOREST = key("forest", 0.7F, 0.8F, true);
    private static final ResourceKey<Biome> JUNGLE = key("jungle", 0.95F, 0.9F, true);
    private static final ResourceKey<Biome> SAVANNA = key("savanna", 2.0F, 0.0F, false);
    private static final ResourceKey<Biome> OCEAN = key("ocean", 0.5F, 0.5F, true);
    private static final ResourceKey<Biome> RIVER = key("river", 0.5F, 0.5F, true);
    private static final ResourceKey<Biome> SWAMP = key("swamp", 0.8F, 0.9F, true);
    private static final ResourceKey<Biome> TAIGA = key("taiga", 0.25F, 0.8F, true);
    private static final ResourceKey<Biome> NETHER_WASTES = key("nether_wastes", 2.0F, 0.0F, false);
    private static final ResourceKey<Biome> THE_END = key("the_end", 0.5F, 0.5F, false);

    private static ResourceKey<Biome> key(String id, float temperature, float downfall, boolean precipitation) {
        ResourceKey<Biome> key = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(id));
        VANILLA.put(key, new Biome(temperature, downfall, precipitation));
        return key;
    }
}
