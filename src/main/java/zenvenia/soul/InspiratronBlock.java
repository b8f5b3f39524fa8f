package zenvenia.soul;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import zenvenia.Horizons;
import zenvenia.node.NodeDeviceBlock;

/**
 * Only the entity's tick is passed in, and that tick does client-side animation only.
 */
public final class InspiratronBlock extends NodeDeviceBlock<InspiratronEntity> {
    public InspiratronBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(0.7F, 1).m_60918_(SoundType.f_56744_),
                () -> Horizons.INSPIRATRON_ENTITY.get(), InspiratronEntity::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        SoulDeviceMenu.open(player, pos);
        // Success on the client, consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Contents are dropped only when a different block replaces this one. A state change of
        // the same block keeps them.
        if (!state.m_60713_(next.m_60734_()) && level.m_7702_(pos) instanceof InspiratronEntity device) device.broken();
        super.m_6810_(state, level, pos, next, moving);
    }
}
