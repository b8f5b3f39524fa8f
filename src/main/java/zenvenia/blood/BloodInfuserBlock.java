/*
 * Block for the blood infuser. It registers BloodInfuserEntity::tick as its ticker through
 * NodeDeviceBlock. Using the block opens the infuser's screen for server-side players. Replacing
 * it with another block drops the stored items first.
 */
package zenvenia.blood;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import zenvenia.Horizons;
import zenvenia.node.NodeDeviceBlock;

public final class BloodInfuserBlock extends NodeDeviceBlock<BloodInfuserEntity> {
    public BloodInfuserBlock() { super(BlockBehaviour.Properties.m_284310_().m_60913_(1, 1).m_60918_(SoundType.f_56743_), () -> Horizons.BLOOD_INFUSER_ENTITY.get(), BloodInfuserEntity::tick); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only a ServerPlayer opens the screen, and only when the block entity at pos really is an
        // infuser.
        if (player instanceof ServerPlayer server && level.m_7702_(pos) instanceof BloodInfuserEntity infuser) NetworkHooks.openScreen(server, infuser, pos);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Items are dropped only when the next state fails state.m_60713_ against its block.
        // Changes that keep the block skip the drop, and super still runs in every case.
        if (!state.m_60713_(next.m_60734_()) && level.m_7702_(pos) instanceof BloodInfuserEntity infuser) { Containers.m_19002_(level, pos, infuser); level.m_46717_(pos, this); }
        super.m_6810_(state, level, pos, next, moving);
    }
}
