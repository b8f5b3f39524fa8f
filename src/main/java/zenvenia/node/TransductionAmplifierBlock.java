/*
 * A wall-mounted attachment that must sit against an energized node. FACING stores the clicked
 * face, and the supporting node is one step opposite it. Placement is refused on top and bottom
 * faces and when no energized node is behind the block. Removing the block tells its entity to
 * withdraw its registration from the node before the normal removal runs.
 */
package zenvenia.node;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import tc4revival.content.EnergizedNodeBlockEntity;

import zenvenia.Horizons;

public final class TransductionAmplifierBlock extends NodeDeviceBlock<TransductionAmplifierEntity> {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public TransductionAmplifierBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F).m_60955_(), () -> Horizons.TRANSDUCTION_AMPLIFIER_ENTITY.get(), TransductionAmplifierEntity::tick);
        // NORTH is only the default; the placement state always overwrites it with the clicked
        // face.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_43719_();
        // Only horizontal faces are accepted. Clicking a top or bottom face returns null, which
        // cancels placement.
        if (!facing.m_122434_().m_122479_()) return null;
        BlockState state = m_49966_().m_61124_(FACING, facing);
        // The support check is reused so that placement and survival follow the same rule.
        return this.m_7898_(state, context.m_43725_(), context.m_8083_()) ? state : null;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // FACING is the clicked face, so stepping opposite it lands on the clicked block. Placing
        // on a node's east face gives FACING east, and the support is then pos.west().
        BlockPos support = pos.m_121945_(state.m_61143_(FACING).m_122424_());
        // A support in an unloaded chunk counts as missing, and the loaded check runs before the
        // block entity lookup.
        return level.m_46805_(support) && level.m_7702_(support) instanceof EnergizedNodeBlockEntity;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        // The same-block check keeps a plain state change from revoking the amplification.
        if (!state.m_60713_(next.m_60734_()) && level.m_7702_(pos) instanceof TransductionAmplifierEntity amplifier) {
            amplifier.revoke();
        }
        super.m_6810_(state, level, pos, next, moved);
    }
}
