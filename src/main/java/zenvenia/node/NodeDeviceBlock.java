/*
 * Generic block for node devices: it renders as a normal model, creates its block entity from a
 * type supplier, and ticks that entity through the given consumer. The supplier is read at call
 * time rather than at construction.
 */
package zenvenia.node;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class NodeDeviceBlock<T extends BlockEntity> extends BaseEntityBlock {
    private final Supplier<BlockEntityType<T>> type;
    private final Consumer<T> tick;

    public NodeDeviceBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<T>> type, Consumer<T> tick) {
        super(properties.m_60955_());
        this.type = type;
        this.tick = tick;
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return type.get().m_155264_(pos, state); }

    /**
     * A ticker is returned only when the requested type matches, and the same consumer runs on
     * client and server, so the tick method must check the side itself.
     */
    public <E extends BlockEntity> BlockEntityTicker<E> m_142354_(Level level, BlockState state, BlockEntityType<E> actual) {
        return m_152132_(actual, type.get(), (l, p, s, entity) -> tick.accept(entity));
    }
}
