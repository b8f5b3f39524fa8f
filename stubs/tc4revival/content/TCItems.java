// Replacement for the other mod's TCItems registry holder, written from this mod's calls: the thaumcraft: items of
// this replacement, and register(modBus), which registers every registry of the replacement's content.
package tc4revival.content;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, TCArcane.ID);

    public static final RegistryObject<EssenceCrystalItem> ESSENCE_CRYSTAL = ITEMS.register("crystal_essence", EssenceCrystalItem::new);
    public static final RegistryObject<Item> ESSENTIA_JAR = ITEMS.register("essentia_jar", () -> new EssentiaJarItem(TCArcane.ESSENTIA_JAR.get()));
    public static final RegistryObject<Item> JAR_LABEL = ITEMS.register("jar_label", TCItems::plain);
    public static final RegistryObject<Item> WISP_ESSENCE = ITEMS.register("wisp_essence", EssenceCrystalItem::new);
    public static final RegistryObject<Item> PRIMORDIAL_PEARL = ITEMS.register("primordial_pearl", TCItems::plain);
    public static final RegistryObject<Item> KNOWLEDGE_FRAGMENT = ITEMS.register("knowledge_fragment", TCItems::plain);
    public static final RegistryObject<GolemBellItem> GOLEM_BELL = ITEMS.register("golem_bell", GolemBellItem::new);
    public static final RegistryObject<GogglesItem> GOGGLES = ITEMS.register("goggles", GogglesItem::new);
    public static final RegistryObject<Item> ITEM_MIRROR = ITEMS.register("item_mirror", () -> new ItemMirrorItem(TCArcane.ITEM_MIRROR.get()));
    public static final RegistryObject<Item> ADVANCED_ALCHEMICAL_CONSTRUCT = blockItem("advanced_alchemical_construct", TCArcane.PLAIN.get("advanced_alchemical_construct"));

    private static final Map<MaterialType, RegistryObject<Item>> MATERIALS = new EnumMap<>(MaterialType.class);
    private static final Map<NuggetType, RegistryObject<Item>> NUGGETS = new EnumMap<>(NuggetType.class);
    private static final Map<GolemMaterial, RegistryObject<GolemPlacerItem>> GOLEMS = new EnumMap<>(GolemMaterial.class);
    private static final List<RegistryObject<Item>> CORES = new ArrayList<>();
    private static final List<RegistryObject<Item>> UPGRADES = new ArrayList<>();

    static {
        for (MaterialType type : MaterialType.values()) MATERIALS.put(type, ITEMS.register(type.id, TCItems::plain));
        for (NuggetType type : NuggetType.values()) NUGGETS.put(type, ITEMS.register(type.id, TCItems::plain));
        for (GolemMaterial material : GolemMaterial.values())
            GOLEMS.put(material, ITEMS.register("golem_" + material.name().toLowerCase(), () -> new GolemPlacerItem(material)));
        for (GolemConfiguration.Core core : GolemConfiguration.Core.values())
            CORES.add(ITEMS.register("golem_core_" + core.name().toLowerCase(), () -> new GolemComponentItem(GolemComponentItem.Kind.CORE, core.ordinal())));
        for (int kind = 0; kind < GolemConfiguration.UPGRADE_KINDS; kind++) {
            int index = kind;
            UPGRADES.add(ITEMS.register("golem_upgrade_" + kind, () -> new GolemComponentItem(GolemComponentItem.Kind.UPGRADE, index)));
        }
        for (String kind : List.of("iron", "gold", "cinnabar")) ITEMS.register(kind + "_cluster", TCItems::plain);
        TCArcane.PLAIN.forEach((id, block) -> { if (!id.equals("advanced_alchemical_construct")) blockItem(id, block); });
        for (var block : List.of(TCArcane.ARCANE_PEDESTAL, TCArcane.ARCANE_WORKBENCH, TCArcane.BRAIN_JAR, TCArcane.ETHEREAL_BLOOM))
            blockItem(block.getId().m_135815_(), block);
        blockItem("tallow_candle", TCArcane.TALLOW_CANDLE);
    }

    private TCItems() {}

    /** Registers every registry of the replacement's content on the mod bus (before the mod's own). */
    public static void register(IEventBus modBus) {
        TCArcane.BLOCKS.register(modBus);
        ITEMS.register(modBus);
        TCArcane.TILES.register(modBus);
        TCArcane.RECIPE_TYPES.register(modBus);
        TCArcane.SERIALIZERS.register(modBus);
        TCEntities.ENTITIES.register(modBus);
        TCSounds.SOUNDS.register(modBus);
        TCEffects.EFFECTS.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class, TCEntities::attributes);
        GolemMaterial.registerAll();
    }

    public static Item material(MaterialType type) { return MATERIALS.get(type).get(); }

    public static Item nugget(NuggetType type) { return NUGGETS.get(type).get(); }

    public static Item golem(GolemMaterial material) { return GOLEMS.get(material).get(); }

    /** The core item by core ordinal. */
    public static ItemLike golemCore(int core) { return CORES.get(core).get(); }

    /** The upgrade item by upgrade kind. */
    public static ItemLike golemUpgrade(int kind) { return UPGRADES.get(kind).get(); }

    private static Item plain() { return new Item(new Item.Properties()); }

    private static RegistryObject<Item> blockItem(String id, Supplier<? extends net.minecraft.world.level.block.Block> block) {
        return ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
    }
}
