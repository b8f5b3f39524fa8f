/*
 * Registers one PlanarSlime entity type and one spawn egg for each of four kinds, and exposes the
 * entity types in a read-only map keyed by kind in the order listed. The map is built during class
 * initialisation, so the registrations happen then. register has an empty body; calling it only
 * triggers that initialisation.
 */
package zenvenia.creature;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.Horizons;

public final class PlanarSlimes {
    private PlanarSlimes() {}
    public static final Map<String, RegistryObject<EntityType<PlanarSlime>>> TYPES = types();
    private static Map<String, RegistryObject<EntityType<PlanarSlime>>> types() {
        Map<String, RegistryObject<EntityType<PlanarSlime>>> result = new LinkedHashMap<>();
        for (String kind : List.of("meat", "mercurial", "volt", "med")) {
            // Each factory captures its own kind, so every slime of a registered type gets the
            // kind it was registered under.
            RegistryObject<EntityType<PlanarSlime>> type = Horizons.MOBS.register(kind + "_slime", () -> EntityType.Builder.<PlanarSlime>m_20704_((t, l) -> new PlanarSlime(t, l, kind), MobCategory.MONSTER).m_20699_(0.52F, 0.52F).m_20702_(8).m_20712_("thaumichorizons:" + kind + "_slime"));
            // The egg refers to the same registry object that is stored in the map.
            result.put(kind, type); Horizons.ITEMS.register(kind + "_slime_spawn_egg", () -> new ForgeSpawnEggItem(type, 0xFFFFFF, 0xA500FF, new Item.Properties()));
        }
        return Collections.unmodifiableMap(result);
    }
    public static void register() {}
}
