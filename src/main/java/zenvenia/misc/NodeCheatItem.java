/*
 * Item that, when used on a block holding an AuraNodeBlockEntity, replaces the node with a vortex
 * block and passes the node's aspects to the new VortexEntity. The client only reports success.
 * The server checks the player and position, fires a break event, places the vortex and fires a
 * place event. If the place event is cancelled or no vortex entity results, the original block
 * state and saved node data are put back.
 */
package zenvenia.misc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.aspect.AspectAmounts;
import tc4revival.content.AuraNodeBlockEntity;

import thaumcraft.api.nodes.NodeApi;

import zenvenia.Horizons;
import zenvenia.plane.VortexEntity;

public final class NodeCheatItem extends Item {
    public NodeCheatItem() {
        super(new Properties());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos position = context.m_8083_();
        // Blocks without a node return PASS, so other use handling can still run.
        if (!(level.m_7702_(position) instanceof AuraNodeBlockEntity node))
            return InteractionResult.PASS;
        // On the client it reports success without changing anything; the server does the actual
        // work.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!(context.m_43723_() instanceof ServerPlayer player) || !player.m_36326_()
                || !level.m_7966_(player, position)
                || !player.m_36204_(position, context.m_43719_(), context.m_43722_()))
            return InteractionResult.FAIL;
        // The state, saved tag and a copy of the aspects are captured before the block changes,
        // because replacing the block removes the node entity.
        BlockState previous = level.m_8055_(position);
        CompoundTag saved = node.m_187480_();
        AspectAmounts contained = NodeApi.getBase(node).unwrap().copy();
        BlockSnapshot before = BlockSnapshot.create(level.m_46472_(), level, position);
        // A negative result from the break event means it was cancelled. The use also aborts if
        // the block entity is no longer the same node after the event.
        if (ForgeHooks.onBlockBreakEvent(player.m_284548_(), player.f_8941_.m_9290_(),
                player, position) < 0 || level.m_7702_(position) != node)
            return InteractionResult.FAIL;
        // Flag 3 updates neighbours and sends the change to clients. If placement fails, the node
        // is left untouched.
        if (!level.m_7731_(position, Horizons.VORTEX.get().m_49966_(), 3))
            return InteractionResult.FAIL;
        // restore the node if the placement was cancelled or did not produce a vortex
        if (ForgeEventFactory.onBlockPlace(player, before, context.m_43719_())
                || !(level.m_7702_(position) instanceof VortexEntity vortex)) {
            level.m_7731_(position, previous, 3);
            // The saved tag is loaded into whatever entity exists after restoring the state, so
            // the node keeps its data.
            if (level.m_7702_(position) != null) level.m_7702_(position).m_142466_(saved);
            return InteractionResult.FAIL;
        }
        // The vortex receives the aspect copy taken before the node was removed.
        vortex.initialize(contained, true);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("thaumichorizons.node_cheat.tip"));
    }
}
