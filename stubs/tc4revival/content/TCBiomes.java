// Replacement for the other mod's TCBiomes, written from this mod's calls: the keys of the thaumcraft: biomes
// (their data is under data/thaumcraft/worldgen/biome).
package tc4revival.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class TCBiomes {
    public static final ResourceKey<Biome> TAINTED_LAND = key("tainted_land");
    public static final ResourceKey<Biome> EERIE = key("eerie");
    public static final ResourceKey<Biome> MAGICAL_FOREST = key("magical_forest");

    private TCBiomes() {}

    private static ResourceKey<Biome> key(String id) {
        return ResourceKey.m_135785_(Registries.f_256952_, ResourceLocation.fromNamespaceAndPath("thaumcraft", id));
    }
}
