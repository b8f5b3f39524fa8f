/*
 * A node device block, ticked by DynamoEntity::tick, that opens a VisDynamoMenu when a player uses
 * it with anything except a casting wand. The menu is opened only from the server and is bound to
 * this block's position.
 */
package zenvenia.node;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.CastingWandItem;

import zenvenia.Horizons;

public final class VisDynamoBlock extends NodeDeviceBlock<VisDynamoEntity> {
    public VisDynamoBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(0.7F, 1.0F).m_60918_(SoundType.f_56744_).m_60953_(state -> 7), () -> Horizons.VIS_DYNAMO_ENTITY.get(), DynamoEntity::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // A casting wand returns PASS so the wand's own interaction can handle the block.
        if (player.m_21120_(hand).m_41720_() instanceof CastingWandItem) return InteractionResult.PASS;
        // The screen opens only for a server-side player and only while a VisDynamoEntity is
        // present. Its title is the block's translated description.
        if (player instanceof ServerPlayer server && level.m_7702_(pos) instanceof VisDynamoEntity) {
            NetworkHooks.openScreen(server, new SimpleMenuProvider((id, inventory, visitor) -> new VisDynamoMenu(id, inventory, pos), Component.m_237115_(m_7705_())), pos);
        }
        // The client reports success and the server reports a consumed interaction, so the hand is
        // not passed on to other handlers.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
