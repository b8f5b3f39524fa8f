/*
 * Defines the portal cell block, which carries an AXIS state and creates one GatewayPortalEntity
 * per cell. It ticks that entity, draws client particles, and passes contact from server players
 * to the entity. Link data and travel logic live in the entity and in GatewayRuntime, and the
 * block only routes calls to them.
 */
package zenvenia.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** Portal cell block whose gateway link lives in the block entity. */
public final class GatewayPortalBlock extends BaseEntityBlock {

    /**
     * This is the horizontal axis the cell's face lies along. GatewayRuntime sets it to X or Z
     * when placing a cell, and the particle code throws particles out along the other horizontal
     * axis.
     */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;

    public GatewayPortalBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60910_().m_60955_()
                .m_60953_(state -> 11).m_60913_(-1, 60000).m_222994_());
        // The default state has AXIS set to X, so a cell placed without an explicit axis faces
        // along X.
        m_49959_(f_49792_.m_61090_().m_61124_(AXIS, Direction.Axis.X));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // GatewayRuntime binds this fresh entity to its link right after placing the block.
        return new GatewayPortalEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is only attached for the portal entity type, so the lambda only ever sees a
        // GatewayPortalEntity.
        return m_152132_(type, GatewayBlocks.PORTAL_ENTITY.get(),
                (l, p, s, e) -> e.tick());
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Four particles are drawn per display tick, each starting at a random point inside the
        // cell.
        for (int i = 0; i < 4; i++) {
            double x = pos.m_123341_() + random.m_188500_();
            double y = pos.m_123342_() + random.m_188500_();
            double z = pos.m_123343_() + random.m_188500_();
            double vx = (random.m_188500_() - 0.5) * 0.5;
            double vy = (random.m_188500_() - 0.5) * 0.5;
            double vz = (random.m_188500_() - 0.5) * 0.5;
            int side = random.m_188499_() ? 1 : -1;
            // An X-axis cell pins each particle a quarter block in front of or behind its centre
            // on Z and pushes it away from that face. For example, z 10 with side -1 gives z 9.75
            // and a Z speed between -2 and 0. A Z-axis cell does the same along X.
            if (state.m_61143_(AXIS) == Direction.Axis.X) {
                z = pos.m_123343_() + 0.5 + 0.25 * side;
                vz = random.m_188500_() * 2.0 * side;
            } else {
                x = pos.m_123341_() + 0.5 + 0.25 * side;
                vx = random.m_188500_() * 2.0 * side;
            }
            level.m_7106_(ParticleTypes.f_123760_, x, y, z, vx, vy, vz);
        }
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only server players reach the entity, so contact on the client side does nothing.
        if (level.m_7702_(pos) instanceof GatewayPortalEntity portal && entity instanceof ServerPlayer player) {
            portal.touch(player);
        }
    }
}
