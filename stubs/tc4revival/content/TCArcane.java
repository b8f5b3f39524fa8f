// Replacement for the other mod's TCArcane registry holder, written from this mod's calls: the thaumcraft: blocks,
// block entity types and recipe types/serializers of this replacement.
package tc4revival.content;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCArcane {
    public static final String ID = "thaumcraft";
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.f_256954_, ID);
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, ID);

    public static final RegistryObject<FiniteFluidBlock> FLUX_GOO = BLOCKS.register("flux_goo", FiniteFluidBlock::new);
    public static final RegistryObject<FiniteFluidBlock> FLUX_GAS = BLOCKS.register("flux_gas", FiniteFluidBlock::new);
    public static final RegistryObject<TaintFibreBlock> TAINT_FIBRES = BLOCKS.register("taint_fibres", TaintFibreBlock::new);
    public static final RegistryObject<TallowCandleBlock> TALLOW_CANDLE = BLOCKS.register("tallow_candle", TallowCandleBlock::new);
    public static final RegistryObject<Block> ESSENTIA_JAR = BLOCKS.register("essentia_jar", () -> new ContentEntityBlock(EssentiaJarBlockEntity::new));
    public static final RegistryObject<Block> ARCANE_PEDESTAL = BLOCKS.register("arcane_pedestal", () -> new ContentEntityBlock(ArcanePedestalBlockEntity::new));
    public static final RegistryObject<Block> ARCANE_WORKBENCH = BLOCKS.register("arcane_workbench", () -> new ContentEntityBlock(ArcaneWorkbenchBlockEntity::new));
    public static final RegistryObject<Block> BRAIN_JAR = BLOCKS.register("brain_jar", () -> new ContentEntityBlock(BrainJarBlockEntity::new));
    public static final RegistryObject<Block> ITEM_MIRROR = BLOCKS.register("item_mirror", () -> new ContentEntityBlock(ItemMirrorBlockEntity::new));
    public static final RegistryObject<Block> ESSENTIA_TUBE = BLOCKS.register("tube", () -> new ContentEntityBlock(EssentiaTubeBlockEntity::new));
    public static final RegistryObject<Block> ETHEREAL_BLOOM = BLOCKS.register("ethereal_bloom", () -> new ContentEntityBlock(EtherealBloomBlockEntity::new));

    /** Plain blocks nothing reads more than the presence of, by id. */
    public static final Map<String, RegistryObject<Block>> PLAIN = plain();

    public static final RegistryObject<BlockEntityType<EssentiaJarBlockEntity>> ESSENTIA_JAR_TILE = tile("essentia_jar", EssentiaJarBlockEntity::new, ESSENTIA_JAR);
    public static final RegistryObject<BlockEntityType<ArcanePedestalBlockEntity>> ARCANE_PEDESTAL_TILE = tile("arcane_pedestal", ArcanePedestalBlockEntity::new, ARCANE_PEDESTAL);
    public static final RegistryObject<BlockEntityType<ArcaneWorkbenchBlockEntity>> ARCANE_WORKBENCH_TILE = tile("arcane_workbench", ArcaneWorkbenchBlockEntity::new, ARCANE_WORKBENCH);
    public static final RegistryObject<BlockEntityType<BrainJarBlockEntity>> BRAIN_JAR_TILE = tile("brain_jar", BrainJarBlockEntity::new, BRAIN_JAR);
    public static final RegistryObject<BlockEntityType<ItemMirrorBlockEntity>> ITEM_MIRROR_TILE = tile("item_mirror", ItemMirrorBlockEntity::new, ITEM_MIRROR);
    public static final RegistryObject<BlockEntityType<EssentiaTubeBlockEntity>> ESSENTIA_TUBE_TILE = tile("tube", EssentiaTubeBlockEntity::new, ESSENTIA_TUBE);
    public static final RegistryObject<BlockEntityType<EtherealBloomBlockEntity>> ETHEREAL_BLOOM_TILE = tile("ethereal_bloom", EtherealBloomBlockEntity::new, ETHEREAL_BLOOM);

    public static final RegistryObject<RecipeType<ArcaneRecipe>> RECIPE_TYPE = RECIPE_TYPES.register("arcane_crafting", () -> RecipeType.simple(new net.minecraft.resources.ResourceLocation(ID, "arcane_crafting")));
    public static final RegistryObject<RecipeType<InfernalBonusRecipe>> INFERNAL_BONUS_TYPE = RECIPE_TYPES.register("infernal_bonus", () -> RecipeType.simple(new net.minecraft.resources.ResourceLocation(ID, "infernal_bonus")));
    public static final RegistryObject<RecipeSerializer<ArcaneRecipe>> ARCANE_SHAPED = SERIALIZERS.register("arcane_crafting_shaped", () -> new ArcaneRecipe.Serializer(true));
    public static final RegistryObject<RecipeSerializer<ArcaneRecipe>> ARCANE_SHAPELESS = SERIALIZERS.register("arcane_crafting_shapeless", () -> new ArcaneRecipe.Serializer(false));
    public static final RegistryObject<RecipeSerializer<InfernalBonusRecipe>> INFERNAL_BONUS = SERIALIZERS.register("infernal_bonus", InfernalBonusRecipe.Serializer::new);

    private TCArcane() {}

    private static Map<String, RegistryObject<Block>> plain() {
        List<String> ids = new java.util.ArrayList<>(List.of("eldritch_stone", "arcane_stone", "obsidian_tile", "obsidian_totem",
                "taint_crust", "taint_soil", "liquid_death", "flesh_block", "amber_ore", "cinnabar_ore", "greatwood_planks",
                "greatwood_sapling", "silverwood_sapling", "shimmerleaf", "cinderpearl", "vishroom", "alchemical_construct", "thaumium_block",
                "advanced_alchemical_construct"));
        for (String primal : List.of("air", "fire", "water", "earth", "order", "entropy")) {
            ids.add(primal + "_infused_stone");
            ids.add(primal + "_crystal_cluster");
        }
        Map<String, RegistryObject<Block>> out = new LinkedHashMap<>();
        for (String id : ids) out.put(id, BLOCKS.register(id, () -> new Block(BlockBehaviour.Properties.m_284310_())));
        return out;
    }

    private static <T extends BlockEntity> RegistryObject<BlockEntityType<T>> tile(String id, BlockEntityType.BlockEntitySupplier<T> factory, Supplier<Block> block) {
        return TILES.register(id, () -> BlockEntityType.Builder.m_155273_(factory, block.get()).m_58966_(null));
    }
}
