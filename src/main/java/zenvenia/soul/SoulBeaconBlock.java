package zenvenia.soul;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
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
 * Gives light level 15. Its tick does nothing.
 */
public final class SoulBeaconBlock extends NodeDeviceBlock<SoulBeaconEntity> {
    public SoulBeaconBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(7, 7)
                .m_60953_(state -> 15).m_60918_(SoundType.f_56743_), () -> Horizons.SOUL_BEACON_ENTITY.get(), entity -> {});
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Binding happens only on the server, while the client still reports success.
        if (player instanceof ServerPlayer server && level.m_7702_(pos) instanceof SoulBeaconEntity beacon) beacon.bind(server);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
