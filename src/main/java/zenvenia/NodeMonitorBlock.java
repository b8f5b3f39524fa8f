/*
 * A facing block that must sit against a scannable node. It holds an ACTIVE flag that its block
 * entity flips and gives full redstone power while that flag is set. Placement and survival both
 * check the position one step opposite FACING. The block entity's server tick breaks the block
 * once that position is loaded but holds no node.
 */
package zenvenia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import tc4revival.content.ScannableNode;

public final class NodeMonitorBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty ACTIVE = BlockStateProperties.f_61448_;
    /**
     * New blocks default to facing up and inactive, and every state gives light 7.
     */
    public NodeMonitorBlock() { super(BlockBehaviour.Properties.m_284310_().m_60913_(0.7f, 1f).m_60918_(SoundType.f_56744_).m_60953_(s -> 7).m_60955_()); m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.UP).m_61124_(ACTIVE, false)); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(FACING, ACTIVE); }
    public RenderShape m_7514_(BlockState s) { return RenderShape.MODEL; }
    public BlockEntity m_142194_(BlockPos p, BlockState s) { return new NodeMonitorEntity(p, s); }
    /**
     * The facing comes from the clicked face, and returning null refuses placement when the
     * survival check fails for that facing. For example, clicking the top of plain stone gives
     * facing UP with stone behind, so placement is refused.
     */
    public BlockState m_5573_(BlockPlaceContext c) { var s = m_49966_().m_61124_(FACING, c.m_43719_()); return m_7898_(s, c.m_43725_(), c.m_8083_()) ? s : null; }
    // The monitor only survives when the block behind it is unloaded or a scannable node.
    public boolean m_7898_(BlockState s, LevelReader l, BlockPos p) { var pos = p.m_121945_(s.m_61143_(FACING).m_122424_()); return !l.m_46805_(pos) || l.m_7702_(pos) instanceof ScannableNode; }
    public boolean m_7899_(BlockState s) { return true; }
    /**
     * Gives 15 while ACTIVE and 0 otherwise, the same on every side.
     */
    public int m_6378_(BlockState s, BlockGetter l, BlockPos p, Direction d) { return s.m_61143_(ACTIVE) ? 15 : 0; }
    /**
     * Direct power reuses the weak value, so both kinds of signal always agree.
     */
    public int m_6376_(BlockState s, BlockGetter l, BlockPos p, Direction d) { return m_6378_(s, l, p, d); }
    /**
     * Ticks on both sides, but only for the registered monitor entity type; the entity splits
     * client and server work itself.
     */
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level l, BlockState s, BlockEntityType<T> t) { return m_152132_(t, Horizons.NODE_MONITOR_ENTITY.get(), (x, p, y, e) -> e.tick()); }
}
