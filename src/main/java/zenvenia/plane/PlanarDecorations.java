/*
 * Registers a glass crystal for each dye colour, a deep crystal, spikes in three materials and the
 * block entity type the spikes share, together with their block items. The maps key each block by
 * colour name or material in registration order and cannot be modified. All registration happens
 * in static initialisation: the two maps first, then the deep crystal and the entity type, whose
 * supplier gathers every spike block, and last the deep crystal item in the static block.
 */
package zenvenia.plane;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.Horizons;

/** Coloured crystals, the deep crystal and spikes, with their items and the spike block entity. */
public final class PlanarDecorations {
    /**
     * Declared before SPIKE_ENTITY, whose supplier reads SPIKES, so the map is already set when
     * that supplier runs.
     */
    public static final Map<String, RegistryObject<Block>> CRYSTALS = crystals();
    public static final Map<String, RegistryObject<Block>> SPIKES = spikes();

    public static final RegistryObject<Block> DEEP_CRYSTAL =
            Horizons.BLOCKS.register("deep_crystal", () -> new GlassBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(2.0F)
                    .m_60918_(SoundType.f_56744_)
                    .m_60955_()
                    .m_60953_(state -> 15)));

    /**
     * The type is valid for all three spike blocks, and null is passed as the data fixer type.
     */
    public static final RegistryObject<BlockEntityType<SpikeEntity>> SPIKE_ENTITY =
            Horizons.ENTITIES.register("spike", () -> BlockEntityType.Builder.m_155273_(
                    SpikeEntity::new,
                    SPIKES.values().stream().map(RegistryObject::get).toArray(Block[]::new)).m_58966_(null));

    private static Map<String, RegistryObject<Block>> crystals() {
        var map = new LinkedHashMap<String, RegistryObject<Block>>();
        for (var color : DyeColor.values()) {
            // Each colour registers a block and an item under crystal_ plus the colour name, such
            // as crystal_red, with that colour as the block's map colour.
            RegistryObject<Block> block = Horizons.BLOCKS.register("crystal_" + color.m_41065_(), () -> new GlassBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284268_(color)
                            .m_60913_(1.75F, 0.5F)
                            .m_60918_(SoundType.f_56744_)
                            .m_60955_()) {
                @Override
                public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
                    // Every state reports a light block value of 1.
                    return 1;
                }
            });
            map.put(color.m_41065_(), block);
            Horizons.ITEMS.register("crystal_" + color.m_41065_(),
                    () -> new BlockItem(block.get(), new Item.Properties()));
        }
        return Collections.unmodifiableMap(map);
    }

    private static Map<String, RegistryObject<Block>> spikes() {
        var map = new LinkedHashMap<String, RegistryObject<Block>>();
        // Ids are the material plus _spike, such as metal_spike, and the items are SpikeBlockItem
        // rather than plain block items.
        for (var material : List.of("metal", "wooden", "tooth")) {
            RegistryObject<Block> block = Horizons.BLOCKS.register(material + "_spike", () -> new SpikeBlock(material));
            map.put(material, block);
            Horizons.ITEMS.register(material + "_spike", () -> new SpikeBlockItem(block.get()));
        }
        return Collections.unmodifiableMap(map);
    }

    static {
        // Placed in a static block after the field initialisers, so DEEP_CRYSTAL is assigned
        // before this supplier is registered.
        Horizons.ITEMS.register("deep_crystal", () -> new BlockItem(DEEP_CRYSTAL.get(), new Item.Properties()));
    }

    public static void register() {}

    /**
     * Holds no data of its own and only gives spike blocks an entity of the shared type.
     */
    public static final class SpikeEntity extends BlockEntity {
        public SpikeEntity(BlockPos position, BlockState state) {
            super(SPIKE_ENTITY.get(), position, state);
        }
    }
}
