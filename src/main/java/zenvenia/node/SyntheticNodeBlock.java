/*
 * A node device block with a slim post-shaped outline. A player can feed it wisp essence from the
 * hand, and it drops its stored essences when it is replaced by a different block. The block
 * entity holds the essences; this class only passes the held stack in and triggers the drop.
 */
package zenvenia.node;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.content.TCItems;

import zenvenia.Horizons;

public final class SyntheticNodeBlock extends NodeDeviceBlock<SyntheticNodeEntity> {
    public SyntheticNodeBlock() {
        // Light level is a fixed 7 for every state. The entity type is looked up through a
        // supplier so it is read only when the parent asks for it, and SyntheticNodeEntity::tick
        // is passed to the parent as the ticker.
        super(BlockBehaviour.Properties.m_284310_().m_60913_(0.7F, 1.0F).m_60918_(SoundType.f_56744_).m_60953_(state -> 7), () -> Horizons.SYNTHETIC_NODE_ENTITY.get(), SyntheticNodeEntity::tick);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Coordinates are in sixteenths of a block. This gives a 6.4-wide square column centred on
        // 8 (4.8 to 11.2 on x and z) that spans the full height.
        return m_49796_(4.8D, 0.0D, 4.8D, 11.2D, 16.0D, 11.2D);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Any other item returns PASS, so that item's own use can still run.
        if (!held.m_150930_(TCItems.WISP_ESSENCE.get())) return InteractionResult.PASS;
        // Essence is added only on the server. The client does nothing here, and the sided result
        // below lets both sides report the interaction as handled.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof SyntheticNodeEntity node) node.addEssence(held);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        // The drop is skipped when the new state belongs to the same block, as in a plain state
        // change. Essences therefore drop only when the block is removed or swapped for another
        // block.
        if (!state.m_60713_(next.m_60734_()) && level.m_7702_(pos) instanceof SyntheticNodeEntity node) node.dropEssences();
        super.m_6810_(state, level, pos, next, moved);
    }
}
