/*
 * A node-device block that hosts a SoulforgeEntity and ticks it through SoulforgeEntity::tick.
 * Using it with an empty creature jar on the server asks the forge to bottle a soul.
 */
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

import tc4revival.content.TCItems;

import zenvenia.Horizons;
import zenvenia.node.NodeDeviceBlock;

public final class SoulforgeBlock extends NodeDeviceBlock<SoulforgeEntity> {
    public SoulforgeBlock() {
        // The entity-type supplier and the tick method reference are passed to NodeDeviceBlock.
        super(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 15.0F).m_60918_(SoundType.f_56743_), Horizons.SOULFORGE_ENTITY::get, SoulforgeEntity::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        if (level.m_7702_(pos) instanceof SoulforgeEntity forge && player instanceof ServerPlayer server) {
            // CONSUME when bottle put a filled jar in the player's hand, PASS otherwise, for
            // example when no soul is stored.
            return forge.bottle(server, player.m_21120_(hand)) ? InteractionResult.CONSUME : InteractionResult.PASS;
        }
        // On the side where f_46443_ is set, holding an essentia jar gives SUCCESS so the use is
        // acknowledged there; the server still decides through bottle.
        return level.f_46443_ && player.m_21120_(hand).m_150930_(TCItems.ESSENTIA_JAR.get()) ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }
}
