/*
 * Declares the mod's sounds, blocks, items, block entity types, entity types, menu types and
 * creative tab as DeferredRegister entries, and attaches those registers to the mod event bus when
 * the mod is constructed. Static fields and static blocks run top to bottom when the class loads.
 * Each register call only queues a name and a supplier, and the suppliers run later during
 * registration, so they may call get() on objects declared elsewhere in the class. The constructor
 * first calls the register() hooks of other feature classes, then attaches each DeferredRegister
 * to the bus, and finally queues golem profiles for common setup. Block entity types and block
 * items find their blocks through RegistryObject.get(), so those blocks must be queued on BLOCKS.
 */
package zenvenia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.alchemy.AlchemiteBlock;
import zenvenia.alchemy.AlchemiteEntity;
import zenvenia.blood.BloodEffects;
import zenvenia.blood.BloodInfuserBlock;
import zenvenia.blood.BloodInfuserEntity;
import zenvenia.blood.BloodInfuserMenu;
import zenvenia.blood.BloodSampleItem;
import zenvenia.blood.EmptySyringeItem;
import zenvenia.blood.IncubatedEggItem;
import zenvenia.blood.InjectionItem;
import zenvenia.blood.InjectorItem;
import zenvenia.blood.InjectorMenu;
import zenvenia.blood.SyringeProjectile;
import zenvenia.boat.HorizonsBoat;
import zenvenia.boat.HorizonsBoatItem;
import zenvenia.containment.ContainmentFocusItem;
import zenvenia.containment.CreatureJarBlock;
import zenvenia.containment.CreatureJarEntity;
import zenvenia.containment.CreatureJarItem;
import zenvenia.containment.SoulEntity;
import zenvenia.creature.ChocolateCow;
import zenvenia.creature.ChocolateMilkItem;
import zenvenia.creature.HorizonsSpawnEggs;
import zenvenia.creature.InfusedCat;
import zenvenia.creature.InfusedChicken;
import zenvenia.creature.InfusedHorse;
import zenvenia.creature.InfusedSheep;
import zenvenia.creature.InfusedWolf;
import zenvenia.creature.NightmareHorse;
import zenvenia.creature.OrePig;
import zenvenia.creature.PlanarSlimes;
import zenvenia.creature.Sheeder;
import zenvenia.creature.TaintEaterPig;
import zenvenia.focus.DisintegrationFocusItem;
import zenvenia.focus.FocusRecipes;
import zenvenia.focus.IlluminationFocusItem;
import zenvenia.focus.LightBlock;
import zenvenia.focus.LiquefactionFocusItem;
import zenvenia.golem.AnimatedGolemPlacerItem;
import zenvenia.golem.AnimationFocusItem;
import zenvenia.golem.GolemPowderItem;
import zenvenia.golem.GolemProfiles;
import zenvenia.golem.HorizonsBellItem;
import zenvenia.lens.LensCaseItem;
import zenvenia.lens.LensCaseMenu;
import zenvenia.lens.LensItem;
import zenvenia.lens.LensNetwork;
import zenvenia.misc.CreativeTools;
import zenvenia.node.DeviceBlockItem;
import zenvenia.node.DisposableWandItem;
import zenvenia.node.EssentiaDynamoEntity;
import zenvenia.node.NodeDeviceBlock;
import zenvenia.node.RecombinatorEntity;
import zenvenia.node.SyntheticNodeBlock;
import zenvenia.node.SyntheticNodeEntity;
import zenvenia.node.TransductionAmplifierBlock;
import zenvenia.node.TransductionAmplifierEntity;
import zenvenia.node.VisDynamoBlock;
import zenvenia.node.VisDynamoEntity;
import zenvenia.node.VisDynamoMenu;
import zenvenia.plane.CloudBlocks;
import zenvenia.plane.GatewayBlocks;
import zenvenia.plane.KeystoneItem;
import zenvenia.plane.PlanarBlocks;
import zenvenia.plane.PlanarDecorations;
import zenvenia.plane.VortexBlock;
import zenvenia.plane.VortexEntity;
import zenvenia.plane.VortexStabilizerBlock;
import zenvenia.plane.VortexStabilizerEntity;
import zenvenia.soul.InspiratronBlock;
import zenvenia.soul.InspiratronEntity;
import zenvenia.soul.MirrorAmuletItem;
import zenvenia.soul.SoulBeaconBlock;
import zenvenia.soul.SoulBeaconEntity;
import zenvenia.soul.SoulDeviceMenu;
import zenvenia.soul.SoulExtractorBlock;
import zenvenia.soul.SoulExtractorEntity;
import zenvenia.soul.SoulforgeBlock;
import zenvenia.soul.SoulforgeEntity;
import zenvenia.vat.BodyNetwork;
import zenvenia.vat.CorpseEffigyItem;
import zenvenia.vat.CreatureInfusions;
import zenvenia.vat.InfusionIconItem;
import zenvenia.vat.MorphicFingersMenu;
import zenvenia.vat.SelfInfusionIconItem;
import zenvenia.vat.SelfInfusions;
import zenvenia.vat.VatBlock;
import zenvenia.vat.VatEntity;
import zenvenia.vat.VatMatrixBlock;
import zenvenia.vat.VatMatrixEntity;
import zenvenia.vat.VatMatrixItem;
import zenvenia.vat.VatMenu;
import zenvenia.vat.VatPartEntity;

/** Mod entry class. Registers the mod's sounds, blocks, items, block entities, entities, menus and tab. */
@Mod(Horizons.ID)
public final class Horizons {

    /**
     * Namespace for every DeferredRegister here and prefix of the ID + ":" strings used for the
     * sound location and the entity builders. Changing it changes every registered id the mod
     * owns.
     */
    public static final String ID = "thaumichorizons";

    // --------------------------------------------------------------------------------------------
    // Sounds
    // --------------------------------------------------------------------------------------------

    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);
    /**
     * The SoundEvent is built from the same namespace and path as its own registry name, so the
     * sound id and the registered id match.
     */
    public static final RegistryObject<SoundEvent> VORTEX_SOUND =
            SOUNDS.register("vortex", () -> SoundEvent.m_262824_(ResourceLocation.parse(ID + ":vortex")));

    // --------------------------------------------------------------------------------------------
    // Blocks / items / block entities / tabs
    // --------------------------------------------------------------------------------------------

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    /**
     * Items are queued on this register from many places in the class, including anonymous static
     * blocks. The creative tab below walks this register's entries, so queueing order also sets
     * the order of the tab listing.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    /**
     * Holds block entity types only. Mob and projectile entity types are kept in MOBS further
     * down.
     */
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
    /**
     * Holds the single creative tab registered as "main" at the end of the class.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, ID);

    // ---- Transduction amplifier ---------------------------------------------------------------

    public static final RegistryObject<TransductionAmplifierBlock> TRANSDUCTION_AMPLIFIER =
            BLOCKS.register("transduction_amplifier", TransductionAmplifierBlock::new);

    /**
     * Every block entity type in this class follows this pattern: the supplier builds a type bound
     * to one block and reads that block through get(). This works because the supplier runs only
     * when Forge registers block entity types, after blocks. Calling get() at class-load time
     * instead would fail, because the block does not exist yet.
     */
    public static final RegistryObject<BlockEntityType<TransductionAmplifierEntity>> TRANSDUCTION_AMPLIFIER_ENTITY =
            ENTITIES.register("transduction_amplifier", () ->
                    BlockEntityType.Builder.m_155273_(TransductionAmplifierEntity::new, TRANSDUCTION_AMPLIFIER.get())
                            .m_58966_(null));

    static {
        // The returned RegistryObject is not kept, so this item is reachable only through ITEMS
        // entries or the registry itself. The block is read inside the supplier, so it is resolved
        // at item registration and not during class loading.
        ITEMS.register("transduction_amplifier", () -> new DeviceBlockItem(TRANSDUCTION_AMPLIFIER.get()));
    }

    // ---- Wands --------------------------------------------------------------------------------

    public static final RegistryObject<Item> CRYSTAL_WAND =
            ITEMS.register("crystal_wand", () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * Typed as DisposableWandItem rather than Item so the creative tab code can call full() on it
     * without a cast.
     */
    public static final RegistryObject<DisposableWandItem> DISPOSABLE_WAND =
            ITEMS.register("disposable_wand", DisposableWandItem::new);

    // ---- Vat ----------------------------------------------------------------------------------

    public static final RegistryObject<Block> VAT = BLOCKS.register("vat", VatBlock::new);

    // ---- Vortex -------------------------------------------------------------------------------

    public static final RegistryObject<Block> VORTEX = BLOCKS.register("vortex", VortexBlock::new);

    /**
     * Block entity type for the vortex block declared just above. VortexBlock is expected to
     * create VortexEntity instances of this type.
     */
    public static final RegistryObject<BlockEntityType<VortexEntity>> VORTEX_ENTITY =
            ENTITIES.register("vortex", () -> BlockEntityType.Builder.m_155273_(VortexEntity::new, VORTEX.get()).m_58966_(null));

    /**
     * Plain block item that places VORTEX. STABLE_VORTEX_ITEM below places the same block.
     */
    public static final RegistryObject<Item> VORTEX_ITEM =
            ITEMS.register("vortex", () -> new BlockItem(VORTEX.get(), new Item.Properties()));

    /** Places a vortex block, but carries its own translation key. */
    public static final RegistryObject<Item> STABLE_VORTEX_ITEM = ITEMS.register("vortex_stable",
            () -> new BlockItem(VORTEX.get(), new Item.Properties()) {
                // This override is the only difference from VORTEX_ITEM. Both items place the same
                // VORTEX block, so this method is what lets the two show different names.
                @Override
                public String m_5524_() { return "item.thaumichorizons.vortex_stable"; }
            });

    /**
     * Stabilizer block. Its block entity type and its item are registered in the next two
     * declarations.
     */
    public static final RegistryObject<Block> VORTEX_STABILIZER =
            BLOCKS.register("vortex_stabilizer", VortexStabilizerBlock::new);

    /**
     * Same block-bound supplier pattern as TRANSDUCTION_AMPLIFIER_ENTITY, here for
     * VortexStabilizerEntity.
     */
    public static final RegistryObject<BlockEntityType<VortexStabilizerEntity>> VORTEX_STABILIZER_ENTITY =
            ENTITIES.register("vortex_stabilizer", () -> BlockEntityType.Builder
                    .m_155273_(VortexStabilizerEntity::new, VORTEX_STABILIZER.get()).m_58966_(null));

    static {
        // Block item queued after the block entity type. The block is resolved only when the
        // supplier runs during item registration.
        ITEMS.register("vortex_stabilizer", () -> new BlockItem(VORTEX_STABILIZER.get(), new Item.Properties()));
    }

    // ---- Alchemite ----------------------------------------------------------------------------

    public static final RegistryObject<Block> ALCHEMITE = BLOCKS.register("alchemite", AlchemiteBlock::new);

    static {
        // Alchemite gets a block item here, while its primed form is the separate entity type
        // ALCHEMITE_ENTITY under MOBS.
        ITEMS.register("alchemite", () -> new BlockItem(ALCHEMITE.get(), new Item.Properties()));
    }

    // ---- Lights and boats ---------------------------------------------------------------------

    public static final RegistryObject<Block> LIGHT =
            BLOCKS.register("light", () -> new LightBlock(false));

    /**
     * Same LightBlock class as LIGHT with the flag set to true. No block item is registered for
     * either light in this class.
     */
    public static final RegistryObject<Block> SOLAR_LIGHT =
            BLOCKS.register("solar_light", () -> new LightBlock(true));

    /**
     * The false flag here pairs with the false flag that GREATWOOD_BOAT passes to HorizonsBoat.
     * THAUMIUM_BOAT_ITEM and THAUMIUM_BOAT use true.
     */
    public static final RegistryObject<Item> GREATWOOD_BOAT_ITEM =
            ITEMS.register("boat_greatwood", () -> new HorizonsBoatItem(false));

    /**
     * Thaumium counterpart of GREATWOOD_BOAT_ITEM; only the flag passed to HorizonsBoatItem
     * differs.
     */
    public static final RegistryObject<Item> THAUMIUM_BOAT_ITEM =
            ITEMS.register("boat_thaumium", () -> new HorizonsBoatItem(true));

    // ---- Planar keystone ---------------------------------------------------------------------

    public static final RegistryObject<Item> KEYSTONE = ITEMS.register("keystone", KeystoneItem::new);

    // ---- Foci ---------------------------------------------------------------------------------

    public static final RegistryObject<Item> VOID_PUTTY =
            ITEMS.register("void_putty", () -> new Item(new Item.Properties().m_41487_(16)));

    /**
     * Disintegration focus item; the class receives no constructor arguments here.
     */
    public static final RegistryObject<Item> DISINTEGRATION_FOCUS =
            ITEMS.register("focus_disintegration", DisintegrationFocusItem::new);

    /**
     * Liquefaction focus item; like DISINTEGRATION_FOCUS, it is built from its class's no-argument
     * constructor.
     */
    public static final RegistryObject<Item> LIQUEFACTION_FOCUS =
            ITEMS.register("focus_liquefaction", LiquefactionFocusItem::new);

    /** Sixteen illumination foci, one per entry of {@link IlluminationFocusItem#COLORS}. */
    public static final List<RegistryObject<Item>> ILLUMINATION_FOCI = registerIllumination();

    /**
     * Queues one focus per shade index 0 to 15. COLORS must therefore hold at least 16 entries, or
     * get(i) throws while the class loads. Its first 16 entries must be distinct, because
     * DeferredRegister rejects a duplicate name. For example, index 3 is registered as
     * "focus_illumination_" plus COLORS.get(3), and that item is built with shade 3.
     */
    private static List<RegistryObject<Item>> registerIllumination() {
        List<RegistryObject<Item>> result = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // The lambda cannot capture the loop variable i, which changes on each pass, so the
            // value is copied into an effectively final local for the deferred supplier.
            final int shade = i;
            result.add(ITEMS.register("focus_illumination_" + IlluminationFocusItem.COLORS.get(i),
                    () -> new IlluminationFocusItem(shade)));
        }
        // Returns an unmodifiable list. Callers can read ILLUMINATION_FOCI by shade index but
        // cannot add or replace entries.
        return List.copyOf(result);
    }

    // ---- Soul devices -------------------------------------------------------------------------

    public static final RegistryObject<Block> SOULFORGE = BLOCKS.register("soulforge", SoulforgeBlock::new);

    /**
     * Soul beacon block. It follows the usual block, block entity type, then block item sequence.
     */
    public static final RegistryObject<Block> SOUL_BEACON =
            BLOCKS.register("soul_beacon", SoulBeaconBlock::new);

    /**
     * Block entity type for SOUL_BEACON, bound only to that block.
     */
    public static final RegistryObject<BlockEntityType<SoulBeaconEntity>> SOUL_BEACON_ENTITY =
            ENTITIES.register("soul_beacon", () ->
                    BlockEntityType.Builder.m_155273_(SoulBeaconEntity::new, SOUL_BEACON.get()).m_58966_(null));

    static {
        // Block item for SOUL_BEACON, resolved only when items are registered.
        ITEMS.register("soul_beacon", () -> new BlockItem(SOUL_BEACON.get(), new Item.Properties()));
    }

    /**
     * Inspiratron block, followed by its block entity type and block item.
     */
    public static final RegistryObject<Block> INSPIRATRON =
            BLOCKS.register("inspiratron", InspiratronBlock::new);

    /**
     * Block entity type for INSPIRATRON, bound only to that block.
     */
    public static final RegistryObject<BlockEntityType<InspiratronEntity>> INSPIRATRON_ENTITY =
            ENTITIES.register("inspiratron", () ->
                    BlockEntityType.Builder.m_155273_(InspiratronEntity::new, INSPIRATRON.get()).m_58966_(null));

    static {
        // Block item for INSPIRATRON, queued after its block entity type.
        ITEMS.register("inspiratron", () -> new BlockItem(INSPIRATRON.get(), new Item.Properties()));
    }

    /**
     * Soul extractor block, followed by its block entity type and block item.
     */
    public static final RegistryObject<Block> SOUL_EXTRACTOR =
            BLOCKS.register("soul_extractor", SoulExtractorBlock::new);

    /**
     * Block entity type for SOUL_EXTRACTOR, bound only to that block.
     */
    public static final RegistryObject<BlockEntityType<SoulExtractorEntity>> SOUL_EXTRACTOR_ENTITY =
            ENTITIES.register("soul_extractor", () ->
                    BlockEntityType.Builder.m_155273_(SoulExtractorEntity::new, SOUL_EXTRACTOR.get()).m_58966_(null));

    static {
        // Block item for SOUL_EXTRACTOR, resolved only when items are registered.
        ITEMS.register("soul_extractor", () -> new BlockItem(SOUL_EXTRACTOR.get(), new Item.Properties()));
    }

    /**
     * The soulforge block is declared near the top of this section, but its block entity type and
     * item are queued only here. This only shifts their place in registration order and in the tab
     * listing.
     */
    public static final RegistryObject<BlockEntityType<SoulforgeEntity>> SOULFORGE_ENTITY =
            ENTITIES.register("soulforge", () ->
                    BlockEntityType.Builder.m_155273_(SoulforgeEntity::new, SOULFORGE.get()).m_58966_(null));

    static {
        // Block item for SOULFORGE, resolved only when items are registered.
        ITEMS.register("soulforge", () -> new BlockItem(SOULFORGE.get(), new Item.Properties()));
    }

    // ---- Vat entities and items ---------------------------------------------------------------

    public static final RegistryObject<BlockEntityType<VatEntity>> VAT_ENTITY =
            ENTITIES.register("vat", () ->
                    BlockEntityType.Builder.m_155273_(VatEntity::new, VAT.get()).m_58966_(null));

    /**
     * Bound to the same VAT block as VAT_ENTITY, so one block has two block entity types. Which of
     * the two a given position holds is decided by VatBlock and VatEntity, not here.
     */
    public static final RegistryObject<BlockEntityType<VatPartEntity>> VAT_PART_ENTITY =
            ENTITIES.register("vat_part", () ->
                    BlockEntityType.Builder.m_155273_(VatPartEntity::new, VAT.get()).m_58966_(null));

    /**
     * Plain ingredient item built with default properties.
     */
    public static final RegistryObject<Item> NUTRIENTS =
            ITEMS.register("nutrients", () -> new Item(new Item.Properties()));

    /**
     * Corpse effigy item; its behaviour lives in CorpseEffigyItem.
     */
    public static final RegistryObject<Item> CORPSE_EFFIGY =
            ITEMS.register("corpse_effigy", CorpseEffigyItem::new);

    /**
     * Mirror amulet item. It is registered in the vat section, although its class comes from the
     * soul package.
     */
    public static final RegistryObject<Item> MIRROR_AMULET =
            ITEMS.register("mirror_amulet", MirrorAmuletItem::new);

    // ---- Lenses -------------------------------------------------------------------------------

    public static final RegistryObject<Item> LENS_CASE =
            ITEMS.register("lens_case", LensCaseItem::new);

    /** Lens items keyed by lens type, in registration order. */
    public static final Map<String, RegistryObject<Item>> LENSES = registerLenses();

    /**
     * A LinkedHashMap keeps the keys in list order: fire, water, air, earth, then order_entropy.
     * Code that iterates LENSES therefore sees them in that order. Each key gives the registry
     * name "lens_" plus the key, and the same key is passed to LensItem.
     */
    private static Map<String, RegistryObject<Item>> registerLenses() {
        LinkedHashMap<String, RegistryObject<Item>> result = new LinkedHashMap<>();
        for (String key : List.of("fire", "water", "air", "earth", "order_entropy")) {
            result.put(key, ITEMS.register("lens_" + key, () -> new LensItem(key)));
        }
        // Returns an unmodifiable view over the local map. No other reference to that map escapes
        // this method, so LENSES cannot be changed.
        return Collections.unmodifiableMap(result);
    }

    // ---- Containment and infusion icons -------------------------------------------------------

    public static final RegistryObject<Item> CONTAINMENT_FOCUS =
            ITEMS.register("focus_containment", ContainmentFocusItem::new);

    static {
        // Queues one icon item per creature infusion type, named "infusion_" plus the key. The
        // RegistryObjects are discarded. The loop variable is captured directly, because an
        // enhanced-for variable is effectively final on each pass. A repeated key in TYPES would
        // make DeferredRegister throw while the class loads.
        for (String infusionKey : CreatureInfusions.TYPES) {
            ITEMS.register("infusion_" + infusionKey, () -> new InfusionIconItem(infusionKey));
        }
        // Same pattern for self infusions, under the "self_infusion_" prefix. The two prefixes
        // keep keys shared by both lists from clashing.
        for (String selfKey : SelfInfusions.TYPES) {
            ITEMS.register("self_infusion_" + selfKey, () -> new SelfInfusionIconItem(selfKey));
        }
    }

    /**
     * Creature jar block. Its item is a dedicated CreatureJarItem rather than a BlockItem built in
     * this class.
     */
    public static final RegistryObject<Block> CREATURE_JAR =
            BLOCKS.register("creature_jar", CreatureJarBlock::new);

    /**
     * CreatureJarItem receives no block reference here, so any link to CREATURE_JAR lives inside
     * that class.
     */
    public static final RegistryObject<Item> CREATURE_JAR_ITEM =
            ITEMS.register("creature_jar", CreatureJarItem::new);

    /**
     * Block entity type for CREATURE_JAR, bound only to that block.
     */
    public static final RegistryObject<BlockEntityType<CreatureJarEntity>> CREATURE_JAR_ENTITY =
            ENTITIES.register("creature_jar", () ->
                    BlockEntityType.Builder.m_155273_(CreatureJarEntity::new, CREATURE_JAR.get()).m_58966_(null));

    /**
     * Registered as "modified_matrix" rather than after the field name. Any data or assets that
     * refer to this block use that string.
     */
    public static final RegistryObject<Block> VAT_MATRIX =
            BLOCKS.register("modified_matrix", VatMatrixBlock::new);

    /**
     * Block entity type for VAT_MATRIX, registered under the same "modified_matrix" name as the
     * block.
     */
    public static final RegistryObject<BlockEntityType<VatMatrixEntity>> VAT_MATRIX_ENTITY =
            ENTITIES.register("modified_matrix", () ->
                    BlockEntityType.Builder.m_155273_(VatMatrixEntity::new, VAT_MATRIX.get()).m_58966_(null));

    static {
        // VatMatrixItem is handed the matrix block, which is resolved when items are registered.
        ITEMS.register("modified_matrix", () -> new VatMatrixItem(VAT_MATRIX.get()));
    }

    /**
     * Only the block is queued here. Its item and block entity type are queued further down, in
     * the node monitor section.
     */
    public static final RegistryObject<NodeMonitorBlock> NODE_MONITOR =
            BLOCKS.register("node_monitor", NodeMonitorBlock::new);

    /**
     * Plain item with default properties.
     */
    public static final RegistryObject<Item> PLANAR_CONDUIT =
            ITEMS.register("planar_conduit", () -> new Item(new Item.Properties()));

    // ---- Golems -------------------------------------------------------------------------------

    public static final RegistryObject<Item> GOLEM_POWDER =
            ITEMS.register("golem_powder", GolemPowderItem::new);

    /**
     * Animation focus item; its behaviour lives in AnimationFocusItem.
     */
    public static final RegistryObject<Item> ANIMATION_FOCUS =
            ITEMS.register("focus_animation", AnimationFocusItem::new);

    /**
     * Golem placer item, built from AnimatedGolemPlacerItem's no-argument constructor.
     */
    public static final RegistryObject<Item> GOLEM_PLACER =
            ITEMS.register("golem_placer", AnimatedGolemPlacerItem::new);

    /**
     * Golem bell item, built from HorizonsBellItem's no-argument constructor.
     */
    public static final RegistryObject<Item> GOLEM_BELL =
            ITEMS.register("golem_bell", HorizonsBellItem::new);

    // ---- Syringes -----------------------------------------------------------------------------

    public static final RegistryObject<Item> EMPTY_SYRINGE = ITEMS.register("empty_syringe", EmptySyringeItem::new);
    /**
     * Incubated egg item, registered next to the syringe items.
     */
    public static final RegistryObject<Item> INCUBATED_EGG = ITEMS.register("incubated_egg", IncubatedEggItem::new);
    /**
     * Injector item, from the blood package.
     */
    public static final RegistryObject<Item> INJECTOR = ITEMS.register("injector", InjectorItem::new);

    // ---- Entities -----------------------------------------------------------------------------

    public static final DeferredRegister<EntityType<?>> MOBS =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);

    /**
     * The factory lambda fixes the HorizonsBoat flag to false for this type. THAUMIUM_BOAT passes
     * true, so one entity class serves both boats. The string given to the final builder call is
     * this entry's own registry id.
     */
    public static final RegistryObject<EntityType<HorizonsBoat>> GREATWOOD_BOAT =
            MOBS.register("boat_greatwood", () -> EntityType.Builder
                    .<HorizonsBoat>m_20704_((type, level) -> new HorizonsBoat(type, level, false), MobCategory.MISC)
                    .m_20699_(1.375F, 0.5625F).m_20702_(10).m_20717_(3)
                    .m_20712_(ID + ":boat_greatwood"));

    /**
     * Uses the same sizes and numeric arguments as GREATWOOD_BOAT, but adds one builder call,
     * m_20719_(), and passes true to HorizonsBoat.
     */
    public static final RegistryObject<EntityType<HorizonsBoat>> THAUMIUM_BOAT =
            MOBS.register("boat_thaumium", () -> EntityType.Builder
                    .<HorizonsBoat>m_20704_((type, level) -> new HorizonsBoat(type, level, true), MobCategory.MISC)
                    .m_20699_(1.375F, 0.5625F).m_20719_().m_20702_(10).m_20717_(3)
                    .m_20712_(ID + ":boat_thaumium"));

    /**
     * Entity type registered as "alchemite_primed", separate from the ALCHEMITE block above.
     */
    public static final RegistryObject<EntityType<AlchemiteEntity>> ALCHEMITE_ENTITY =
            MOBS.register("alchemite_primed", () -> EntityType.Builder.<AlchemiteEntity>m_20704_(AlchemiteEntity::new, MobCategory.MISC)
                    .m_20699_(0.98F, 0.98F).m_20702_(10).m_20717_(10)
                    .m_20712_(ID + ":alchemite_primed"));

    /**
     * Soul entity type, in the MISC category with the other non-creature entities.
     */
    public static final RegistryObject<EntityType<SoulEntity>> SOUL =
            MOBS.register("soul", () -> EntityType.Builder.<SoulEntity>m_20704_(SoulEntity::new, MobCategory.MISC)
                    .m_20699_(0.9F, 0.9F).m_20702_(10)
                    .m_20712_(ID + ":soul"));

    // ---- Creatures ----------------------------------------------------------------------------

    public static final RegistryObject<EntityType<InfusedCat>> GUARDIAN_PANTHER = infusedCat("guardian_panther", 1.2F, 1.6F);
    /**
     * Shares InfusedCat with GUARDIAN_PANTHER and FAMILIAR. Only the key and the two size values
     * passed to infusedCat differ.
     */
    public static final RegistryObject<EntityType<InfusedCat>> GRAVEKEEPER = infusedCat("gravekeeper", 0.6F, 0.7F);
    /**
     * Uses the same 0.6 and 0.7 size values as GRAVEKEEPER.
     */
    public static final RegistryObject<EntityType<InfusedCat>> FAMILIAR = infusedCat("familiar", 0.6F, 0.7F);

    /**
     * Builds each cat-based creature type from InfusedCat::new in the CREATURE category. The key
     * serves both as the registry name and, after the ID prefix, as the builder string. Only width
     * and height vary between callers.
     */
    private static RegistryObject<EntityType<InfusedCat>> infusedCat(String key, float width, float height) {
        return MOBS.register(key, () -> EntityType.Builder.<InfusedCat>m_20704_(InfusedCat::new, MobCategory.CREATURE)
                .m_20699_(width, height).m_20702_(10).m_20712_(ID + ":" + key));
    }

    /**
     * Horse-sized type that shares its two size values with infusedHorse. Like THAUMIUM_BOAT, it
     * adds the extra m_20719_() call.
     */
    public static final RegistryObject<EntityType<NightmareHorse>> NIGHTMARE =
            MOBS.register("nightmare", () -> EntityType.Builder.<NightmareHorse>m_20704_(NightmareHorse::new, MobCategory.CREATURE)
                    .m_20699_(1.3964844F, 1.6F).m_20719_().m_20702_(10)
                    .m_20712_(ID + ":nightmare"));

    /**
     * Endersteed, undead horse and skeletal horse share InfusedHorse and identical builder
     * settings; only the key differs.
     */
    public static final RegistryObject<EntityType<InfusedHorse>> ENDERSTEED = infusedHorse("endersteed");
    /**
     * Built through infusedHorse like ENDERSTEED, so only its key differs.
     */
    public static final RegistryObject<EntityType<InfusedHorse>> UNDEAD_HORSE = infusedHorse("undead_horse");
    /**
     * Built through infusedHorse like ENDERSTEED, so only its key differs.
     */
    public static final RegistryObject<EntityType<InfusedHorse>> SKELETAL_HORSE = infusedHorse("skeletal_horse");

    /**
     * Unlike infusedCat, the size values are fixed here, so every InfusedHorse type gets the same
     * dimensions.
     */
    private static RegistryObject<EntityType<InfusedHorse>> infusedHorse(String key) {
        return MOBS.register(key, () -> EntityType.Builder.<InfusedHorse>m_20704_(InfusedHorse::new, MobCategory.CREATURE)
                .m_20699_(1.3964844F, 1.6F).m_20702_(10).m_20712_(ID + ":" + key));
    }

    /**
     * Seawolf, lunar wolf and nether hound share InfusedWolf and fixed sizes; only the key
     * differs.
     */
    public static final RegistryObject<EntityType<InfusedWolf>> SEAWOLF = infusedWolf("seawolf");
    /**
     * Built through infusedWolf like SEAWOLF, so only its key differs.
     */
    public static final RegistryObject<EntityType<InfusedWolf>> LUNAR_WOLF = infusedWolf("lunar_wolf");
    /**
     * Built through infusedWolf like SEAWOLF, so only its key differs.
     */
    public static final RegistryObject<EntityType<InfusedWolf>> NETHER_HOUND = infusedWolf("nether_hound");

    /**
     * Like infusedHorse, this fixes the size values, so all wolf variants share one set of
     * dimensions.
     */
    private static RegistryObject<EntityType<InfusedWolf>> infusedWolf(String key) {
        return MOBS.register(key, () -> EntityType.Builder.<InfusedWolf>m_20704_(InfusedWolf::new, MobCategory.CREATURE)
                .m_20699_(0.6F, 0.85F).m_20702_(10).m_20712_(ID + ":" + key));
    }

    /**
     * Sheeder creature type, built from its own class with its own size values.
     */
    public static final RegistryObject<EntityType<Sheeder>> SHEEDER =
            MOBS.register("sheeder", () -> EntityType.Builder.<Sheeder>m_20704_(Sheeder::new, MobCategory.CREATURE)
                    .m_20699_(1.4F, 0.9F).m_20702_(10)
                    .m_20712_(ID + ":sheeder"));

    /**
     * Pig-derived creature type, built from TaintEaterPig.
     */
    public static final RegistryObject<EntityType<TaintEaterPig>> TAINT_EATER_PIG =
            MOBS.register("taint_eater_pig", () -> EntityType.Builder.<TaintEaterPig>m_20704_(TaintEaterPig::new, MobCategory.CREATURE)
                    .m_20699_(0.9F, 0.9F).m_20702_(10)
                    .m_20712_(ID + ":taint_eater_pig"));

    /**
     * Pig-derived creature type, built from OrePig.
     */
    public static final RegistryObject<EntityType<OrePig>> ORE_PIG =
            MOBS.register("ore_pig", () -> EntityType.Builder.<OrePig>m_20704_(OrePig::new, MobCategory.CREATURE)
                    .m_20699_(0.9F, 0.9F).m_20702_(10)
                    .m_20712_(ID + ":ore_pig"));

    /**
     * Chocolate cow creature type; the chocolate items are registered just below.
     */
    public static final RegistryObject<EntityType<ChocolateCow>> CHOCOLATE_COW =
            MOBS.register("chocolate_cow", () -> EntityType.Builder.<ChocolateCow>m_20704_(ChocolateCow::new, MobCategory.CREATURE)
                    .m_20699_(0.9F, 1.4F).m_20702_(10)
                    .m_20712_(ID + ":chocolate_cow"));

    /**
     * Chromatic sheep and self-shearing sheep share InfusedSheep; only the key passed to
     * infusedSheep differs.
     */
    public static final RegistryObject<EntityType<InfusedSheep>> CHROMATIC_SHEEP = infusedSheep("chromatic_sheep");
    /**
     * Built through infusedSheep like CHROMATIC_SHEEP, so only its key differs.
     */
    public static final RegistryObject<EntityType<InfusedSheep>> SELF_SHEARING_SHEEP = infusedSheep("self_shearing_sheep");

    /**
     * Fixes the sizes for every InfusedSheep type, as the horse and wolf helpers do.
     */
    private static RegistryObject<EntityType<InfusedSheep>> infusedSheep(String key) {
        return MOBS.register(key, () -> EntityType.Builder.<InfusedSheep>m_20704_(InfusedSheep::new, MobCategory.CREATURE)
                .m_20699_(0.9F, 1.3F).m_20702_(10).m_20712_(ID + ":" + key));
    }

    // ---- Chocolate ----------------------------------------------------------------------------

    public static final RegistryObject<Item> CHOCOLATE_MILK = ITEMS.register("chocolate_milk", ChocolateMilkItem::new);
    /**
     * Food item configured through a FoodProperties builder. It differs from ICE_CREAM only in the
     * two numbers given to the builder.
     */
    public static final RegistryObject<Item> CHOCOLATE_BAR = ITEMS.register("chocolate_bar",
            () -> new Item(new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(2.0F).m_38767_())));
    /**
     * Same builder chain as CHOCOLATE_BAR, with 3 and 4.0F in place of 1 and 2.0F.
     */
    public static final RegistryObject<Item> ICE_CREAM = ITEMS.register("ice_cream",
            () -> new Item(new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().m_38760_(3).m_38758_(4.0F).m_38767_())));
    /**
     * Plain vanilla Block with no custom class. Its block item is queued in the static block just
     * below.
     */
    public static final RegistryObject<Block> CHOCOLATE_BLOCK = BLOCKS.register("chocolate",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60918_(SoundType.f_56736_)));

    static {
        // Block item for CHOCOLATE_BLOCK, resolved only when items are registered.
        ITEMS.register("chocolate", () -> new BlockItem(CHOCOLATE_BLOCK.get(), new Item.Properties()));
    }

    /**
     * Scholar chicken and gold chicken share InfusedChicken; only the key passed to infusedChicken
     * differs.
     */
    public static final RegistryObject<EntityType<InfusedChicken>> SCHOLAR_CHICKEN = infusedChicken("scholar_chicken");
    /**
     * Built through infusedChicken like SCHOLAR_CHICKEN, so only its key differs.
     */
    public static final RegistryObject<EntityType<InfusedChicken>> GOLD_CHICKEN = infusedChicken("gold_chicken");
    /**
     * Plain item that shares its single Properties setting with GOLD_EGG.
     */
    public static final RegistryObject<Item> INK_EGG = ITEMS.register("ink_egg", () -> new Item(new Item.Properties().m_41487_(16)));
    /**
     * Same single Properties setting as INK_EGG and VOID_PUTTY.
     */
    public static final RegistryObject<Item> GOLD_EGG = ITEMS.register("gold_egg", () -> new Item(new Item.Properties().m_41487_(16)));

    /**
     * Fixes the size values for both chicken variants, like the other single-argument creature
     * helpers.
     */
    private static RegistryObject<EntityType<InfusedChicken>> infusedChicken(String key) {
        return MOBS.register(key, () -> EntityType.Builder.<InfusedChicken>m_20704_(InfusedChicken::new, MobCategory.CREATURE)
                .m_20699_(0.4F, 0.7F).m_20702_(10).m_20712_(ID + ":" + key));
    }

    // ---- Blood --------------------------------------------------------------------------------

    public static final RegistryObject<EntityType<SyringeProjectile>> SYRINGE_PROJECTILE =
            MOBS.register("syringe", () -> EntityType.Builder.<SyringeProjectile>m_20704_(SyringeProjectile::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20702_(10).m_20717_(1)
                    .m_20712_(ID + ":syringe"));

    /**
     * Plain item with default properties.
     */
    public static final RegistryObject<Item> HUMAN_BLOOD = ITEMS.register("human_blood",
            () -> new Item(new Item.Properties()));
    /**
     * Plain item with default properties.
     */
    public static final RegistryObject<Item> BLOOD_PHIAL = ITEMS.register("blood_phial",
            () -> new Item(new Item.Properties()));
    /**
     * Blood sample item; its behaviour lives in BloodSampleItem.
     */
    public static final RegistryObject<Item> BLOOD_SAMPLE = ITEMS.register("blood_sample", BloodSampleItem::new);
    /**
     * INJECTION and INJECTION_PHIAL share InjectionItem and differ only in the flag, false here
     * and true below.
     */
    public static final RegistryObject<Item> INJECTION = ITEMS.register("injection",
            () -> new InjectionItem(false));
    /**
     * Phial form of INJECTION; the only change is the true flag passed to InjectionItem.
     */
    public static final RegistryObject<Item> INJECTION_PHIAL = ITEMS.register("injection_phial",
            () -> new InjectionItem(true));

    /**
     * Its block item is queued later, in the static block just before the creative tab.
     */
    public static final RegistryObject<Block> BLOOD_INFUSER = BLOCKS.register("blood_infuser", BloodInfuserBlock::new);

    /**
     * Block entity type for BLOOD_INFUSER, bound only to that block.
     */
    public static final RegistryObject<BlockEntityType<BloodInfuserEntity>> BLOOD_INFUSER_ENTITY =
            ENTITIES.register("blood_infuser", () ->
                    BlockEntityType.Builder.m_155273_(BloodInfuserEntity::new, BLOOD_INFUSER.get()).m_58966_(null));

    // ---- Node monitor -------------------------------------------------------------------------

    public static final RegistryObject<Item> NODE_MONITOR_ITEM =
            ITEMS.register("node_monitor", () -> new DeviceBlockItem(NODE_MONITOR.get()));

    /**
     * NODE_MONITOR is declared earlier in the class and its item just above. The supplier resolves
     * the block only at block entity type registration.
     */
    public static final RegistryObject<BlockEntityType<NodeMonitorEntity>> NODE_MONITOR_ENTITY =
            ENTITIES.register("node_monitor", () ->
                    BlockEntityType.Builder.m_155273_(NodeMonitorEntity::new, NODE_MONITOR.get()).m_58966_(null));

    // ---- Node devices -------------------------------------------------------------------------

    public static final RegistryObject<SyntheticNodeBlock> SYNTHETIC_NODE =
            BLOCKS.register("synthetic_node", SyntheticNodeBlock::new);

    /**
     * Block entity type for SYNTHETIC_NODE. The block's item is queued by the device loop in the
     * static block before the tab.
     */
    public static final RegistryObject<BlockEntityType<SyntheticNodeEntity>> SYNTHETIC_NODE_ENTITY =
            ENTITIES.register("synthetic_node", () ->
                    BlockEntityType.Builder.m_155273_(SyntheticNodeEntity::new, SYNTHETIC_NODE.get()).m_58966_(null));

    /**
     * Typed as VisDynamoBlock rather than Block, like SYNTHETIC_NODE. Its item comes from the same
     * device loop.
     */
    public static final RegistryObject<VisDynamoBlock> VIS_DYNAMO =
            BLOCKS.register("vis_dynamo", VisDynamoBlock::new);

    /**
     * Block entity type for VIS_DYNAMO, bound only to that block.
     */
    public static final RegistryObject<BlockEntityType<VisDynamoEntity>> VIS_DYNAMO_ENTITY =
            ENTITIES.register("vis_dynamo", () ->
                    BlockEntityType.Builder.m_155273_(VisDynamoEntity::new, VIS_DYNAMO.get()).m_58966_(null));

    /**
     * The generic NodeDeviceBlock gets the block entity type through a supplier, because
     * ESSENTIA_DYNAMO_ENTITY is declared below and is still null when this line runs. The
     * Horizons. qualifier lets this forward reference compile inside the lambda. get() is called
     * only when the supplier is invoked, after the type is registered.
     */
    public static final RegistryObject<Block> ESSENTIA_DYNAMO = BLOCKS.register("essentia_dynamo",
            () -> new NodeDeviceBlock<>(
                    BlockBehaviour.Properties.m_284310_().m_60913_(0.7F, 1.0F)
                            .m_60918_(SoundType.f_56744_).m_60953_(state -> 7),
                    () -> Horizons.ESSENTIA_DYNAMO_ENTITY.get(), EssentiaDynamoEntity::tick));

    /**
     * Created after its block from the same two registers, which breaks the cycle: the block
     * reaches this type through a supplier, and this type reaches the block through get().
     */
    public static final RegistryObject<BlockEntityType<EssentiaDynamoEntity>> ESSENTIA_DYNAMO_ENTITY =
            ENTITIES.register("essentia_dynamo", () ->
                    BlockEntityType.Builder.m_155273_(EssentiaDynamoEntity::new, ESSENTIA_DYNAMO.get()).m_58966_(null));

    /**
     * Same forward-reference arrangement as ESSENTIA_DYNAMO, with RecombinatorEntity::tick as the
     * tick method and a single block property.
     */
    public static final RegistryObject<Block> RECOMBINATOR = BLOCKS.register("recombinator",
            () -> new NodeDeviceBlock<>(
                    BlockBehaviour.Properties.m_284310_().m_60978_(0.0F),
                    () -> Horizons.RECOMBINATOR_ENTITY.get(), RecombinatorEntity::tick));

    /**
     * Block entity type for RECOMBINATOR, bound only to that block.
     */
    public static final RegistryObject<BlockEntityType<RecombinatorEntity>> RECOMBINATOR_ENTITY =
            ENTITIES.register("recombinator", () ->
                    BlockEntityType.Builder.m_155273_(RecombinatorEntity::new, RECOMBINATOR.get()).m_58966_(null));

    // ---- Menus --------------------------------------------------------------------------------

    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ID);

    /**
     * IForgeMenuType.create wraps a factory that also receives the extra data buffer sent when the
     * menu is opened. Every menu constructor below must therefore accept that buffer form.
     */
    public static final RegistryObject<MenuType<LensCaseMenu>> LENS_CASE_MENU =
            MENUS.register("lens_case", () -> IForgeMenuType.create(LensCaseMenu::new));

    /**
     * Shared menu type, named "soul_device" rather than after one block.
     */
    public static final RegistryObject<MenuType<SoulDeviceMenu>> SOUL_DEVICE_MENU =
            MENUS.register("soul_device", () -> IForgeMenuType.create(SoulDeviceMenu::new));

    /**
     * Morphic fingers menu type, from the vat package.
     */
    public static final RegistryObject<MenuType<MorphicFingersMenu>> FINGERS_MENU =
            MENUS.register("morphic_fingers", () -> IForgeMenuType.create(MorphicFingersMenu::new));

    /**
     * Vat menu type.
     */
    public static final RegistryObject<MenuType<VatMenu>> VAT_MENU =
            MENUS.register("vat", () -> IForgeMenuType.create(VatMenu::new));

    /**
     * Vis dynamo menu type.
     */
    public static final RegistryObject<MenuType<VisDynamoMenu>> VIS_DYNAMO_MENU =
            MENUS.register("vis_dynamo", () -> IForgeMenuType.create(VisDynamoMenu::new));

    /**
     * Blood infuser menu type.
     */
    public static final RegistryObject<MenuType<BloodInfuserMenu>> BLOOD_INFUSER_MENU =
            MENUS.register("blood_infuser", () -> IForgeMenuType.create(BloodInfuserMenu::new));

    /**
     * Injector menu type.
     */
    public static final RegistryObject<MenuType<InjectorMenu>> INJECTOR_MENU =
            MENUS.register("injector", () -> IForgeMenuType.create(InjectorMenu::new));

    // ---- Creative tab (main) ------------------------------------------------------------------

    static {
        // Block item for BLOOD_INFUSER, queued here rather than next to its block.
        ITEMS.register("blood_infuser", () -> new BlockItem(BLOOD_INFUSER.get(), new Item.Properties()));
        // The wildcard type lets the loop accept both the specifically typed blocks and the plain
        // Block fields.
        for (RegistryObject<? extends Block> device : List.of(
                SYNTHETIC_NODE, VIS_DYNAMO, ESSENTIA_DYNAMO, RECOMBINATOR)) {
            // getId() is already known from the queued name before registration runs, so each
            // device item is named after its block's registry id. Each item is a DeviceBlockItem
            // wrapping that block.
            ITEMS.register(device.getId().m_135815_(), () -> new DeviceBlockItem(device.get()));
        }
    }

    /**
     * The display callback lists every ITEMS entry in queue order, using NODE_MONITOR_ITEM as the
     * icon. The disposable wand is matched by instance identity and listed as the stack returned
     * by full(), so it appears once, in its usual place.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("Thaumic Horizons"))
                    .m_257737_(() -> new ItemStack(NODE_MONITOR_ITEM.get()))
                    .m_257501_((params, output) -> {
                        // The disposable wand is listed in its filled state
                        ITEMS.getEntries().forEach(item -> output.m_246342_(
                                item.get() == DISPOSABLE_WAND.get()
                                        ? DISPOSABLE_WAND.get().full()
                                        : new ItemStack(item.get())));
                    })
                    .m_257652_());

    /**
     * Receives the loading context from Forge and reads the mod event bus from it. Static
     * initialisation has already queued everything above by the time this runs.
     */
    public Horizons(FMLJavaModLoadingContext context) {
        // Feature hooks run before any register is attached to the bus. Entries they queue on
        // these DeferredRegisters are therefore still included when the bus fires.
        RevivalFeatures.register();
        LegacyConfig.register();
        PlanarBlocks.register();
        PlanarDecorations.register();
        CloudBlocks.register();
        GatewayBlocks.register();
        PlanarSlimes.register();
        HorizonsSpawnEggs.register();
        CreativeTools.register();
        BodyNetwork.register();
        LensNetwork.register();

        // Each DeferredRegister must be attached here to be registered at all. Entries queued on a
        // register that is never attached never appear in the game.
        var bus = context.getModEventBus();
        // The recipe serializer register lives in FocusRecipes but is attached to the same bus.
        FocusRecipes.SERIALIZERS.register(bus);
        SOUNDS.register(bus);
        BLOCKS.register(bus);
        ITEMS.register(bus);
        MOBS.register(bus);
        ENTITIES.register(bus);
        TABS.register(bus);
        MENUS.register(bus);
        // Attaches the blood effect register held by BloodEffects, the last register attached in
        // this constructor.
        BloodEffects.REGISTRY.register(bus);

        // Golem profiles are registered on the common-setup work queue.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(GolemProfiles::register));
    }
}
