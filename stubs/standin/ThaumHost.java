// Stand-in host glue for the other mod's API replacement (aspects, wands, knowledge, nodes, vis): its
// registered content under thaumcraft: ids, its config, its tick hook, and the player's knowledge actions.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import tc4revival.aspect.Aspect;
import tc4revival.config.TCConfig;
import tc4revival.content.AuraNodeBlock;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EnergizedNodeBlock;
import tc4revival.content.EnergizedNodeBlockEntity;
import tc4revival.content.EssentiaPhialItem;
import tc4revival.content.NodeConverterBlockEntity;
import tc4revival.content.NodeStabilizerBlockEntity;
import tc4revival.content.VisAmuletItem;
import tc4revival.research.KnowledgeSavedData;
import thaumcraft.api.config.FeatureRecipes;

public final class ThaumHost {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumcraft");

    public static final RegistryObject<AuraNodeBlock> AURA_NODE = BLOCKS.register("aura_node", () -> new AuraNodeBlock(BlockBehaviour.Properties.m_284310_()));
    public static final RegistryObject<EnergizedNodeBlock> ENERGIZED_NODE = BLOCKS.register("energized_node", () -> new EnergizedNodeBlock(BlockBehaviour.Properties.m_284310_()));
    public static final RegistryObject<Block> NODE_STABILIZER = BLOCKS.register("node_stabilizer", () -> new Device(NodeStabilizerBlockEntity::new, NodeStabilizerBlockEntity::tick));
    public static final RegistryObject<Block> NODE_CONVERTER = BLOCKS.register("node_converter", () -> new Device(NodeConverterBlockEntity::new, NodeConverterBlockEntity::tick));

    public static final RegistryObject<BlockEntityType<AuraNodeBlockEntity>> AURA_NODE_ENTITY = BLOCK_ENTITIES.register("aura_node",
            () -> BlockEntityType.Builder.m_155273_(AuraNodeBlockEntity::new, AURA_NODE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<EnergizedNodeBlockEntity>> ENERGIZED_NODE_ENTITY = BLOCK_ENTITIES.register("energized_node",
            () -> BlockEntityType.Builder.m_155273_(EnergizedNodeBlockEntity::new, ENERGIZED_NODE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<NodeStabilizerBlockEntity>> NODE_STABILIZER_ENTITY = BLOCK_ENTITIES.register("node_stabilizer",
            () -> BlockEntityType.Builder.m_155273_(NodeStabilizerBlockEntity::new, NODE_STABILIZER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<NodeConverterBlockEntity>> NODE_CONVERTER_ENTITY = BLOCK_ENTITIES.register("node_converter",
            () -> BlockEntityType.Builder.m_155273_(NodeConverterBlockEntity::new, NODE_CONVERTER.get()).m_58966_(null));

    public static final RegistryObject<CastingWandItem> WAND = ITEMS.register("wand_casting", CastingWandItem::new);
    public static final RegistryObject<VisAmuletItem> VIS_AMULET = ITEMS.register("vis_amulet", VisAmuletItem::new);
    public static final RegistryObject<EssentiaPhialItem> PHIAL = ITEMS.register("essentia_phial", EssentiaPhialItem::new);
    public static final RegistryObject<Item> NODE_STABILIZER_ITEM = ITEMS.register("node_stabilizer", () -> new BlockItem(NODE_STABILIZER.get(), new Item.Properties()));
    public static final RegistryObject<Item> NODE_CONVERTER_ITEM = ITEMS.register("node_converter", () -> new BlockItem(NODE_CONVERTER.get(), new Item.Properties()));

    private ThaumHost() {}

    /** The loading calls this before the mod's own registration: content, the server config, the recipe switch hook. */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, TCConfig.SPEC, "thaumcraft-server.toml");
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent e) -> {
            if (e.phase == TickEvent.Phase.START) FeatureRecipes.apply(e.getServer().m_129894_());
        });
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) {
                KnowledgeSavedData data = KnowledgeSavedData.get(p.f_8924_);
                data.ensure(p.m_20148_(), p.m_217043_()::m_188503_);
                data.sync(p.m_20148_());
            }
        });
    }

    /** The player's action: research completed (and its clue learnt). */
    public static void completeResearch(ServerPlayer player, String key) {
        KnowledgeSavedData.get(player.f_8924_).update(player.m_20148_(), player.m_217043_()::m_188503_, k -> k.complete(key));
    }

    /** The player's action: an aspect discovered. */
    public static void discoverAspect(ServerPlayer player, Aspect aspect) {
        KnowledgeSavedData.get(player.f_8924_).update(player.m_20148_(), player.m_217043_()::m_188503_, k -> k.discover(aspect));
    }

    /** A plain block of a device block entity that ticks on the server. */
    private static final class Device extends BaseEntityBlock {
        private final BlockEntityType.BlockEntitySupplier<? extends BlockEntity> factory;
        private final java.util.function.Consumer<BlockEntity> tick;

        @SuppressWarnings("unchecked")
        <E extends BlockEntity> Device(BlockEntityType.BlockEntitySupplier<E> factory, java.util.function.Consumer<E> tick) {
            super(BlockBehaviour.Properties.m_284310_());
            this.factory = factory;
            this.tick = be -> tick.accept((E) be);
        }

        public BlockEntity m_142194_(BlockPos pos, BlockState state) { return factory.m_155267_(pos, state); }

        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            return level.f_46443_ ? null : (l, p, s, be) -> tick.accept(be);
        }
    }
}
