/*
 * Registers the dimension's simple blocks, each paired with a plain block item under the same id
 * through the shared block and item registers. Flesh, brain and eyes share one soft template, and
 * the void block cannot be broken and always gives full light. All registration runs when the
 * class initialises, so the empty register method only has to be called to trigger it.
 */
package zenvenia.plane;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.Horizons;

/** Blocks of the planar dimension, each registered with its block item. */
public final class PlanarBlocks {
    private PlanarBlocks() {}

    /**
     * Each initialiser calls register, so field order is registration order.
     */
    public static final RegistryObject<Block> LEVIATHAN = register("leviathan", LeviathanBlock::new);
    public static final RegistryObject<Block> DUST = register("dust", PlanarDustBlock::new);
    public static final RegistryObject<Block> BONE = register("bone",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> FLESH = register("flesh", PlanarBlocks::soft);
    public static final RegistryObject<Block> BRAIN = register("brain", PlanarBlocks::soft);
    public static final RegistryObject<Block> EYES = register("eyes", PlanarBlocks::soft);

    /**
     * Hardness -1 makes it unbreakable, resistance is 60000, every state emits light 15, and the
     * custom sound type has volume 0 and pitch 1.
     */
    public static final RegistryObject<Block> VOID = register("void",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(-1.0F, 60_000.0F)
                    .m_60953_(state -> 15)
                    .m_222994_()
                    .m_60918_(new SoundType(0.0F, 1.0F,
                            SoundEvents.f_12639_, SoundEvents.f_12591_, SoundEvents.f_12642_,
                            SoundEvents.f_12641_, SoundEvents.f_12640_))));

    private static Block soft() {
        return new Block(BlockBehaviour.Properties.m_284310_()
                .m_60978_(0.5F)
                .m_60918_(SoundType.f_56742_));
    }

    /**
     * The item supplier reads the block object only when it runs, so the block must already be
     * created before the item is built.
     */
    private static RegistryObject<Block> register(String id, Supplier<Block> block) {
        RegistryObject<Block> object = Horizons.BLOCKS.register(id, block);
        Horizons.ITEMS.register(id, () -> new BlockItem(object.get(), new Item.Properties()));
        return object;
    }

    /**
     * Calling this loads the class, which runs the field initialisers above.
     */
    public static void register() {}
}
