/*
 * Block for the soul extractor: it ticks through SoulExtractorEntity::tick, feeds a held valid
 * input item into the entity on right-click or otherwise opens its menu, and drops the entity's
 * contents when a different block replaces it.
 */
package zenvenia.soul;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import zenvenia.Horizons;
import zenvenia.node.NodeDeviceBlock;

public final class SoulExtractorBlock extends NodeDeviceBlock<SoulExtractorEntity> {
    public SoulExtractorBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(3, 15).m_60918_(SoundType.f_56736_),
                () -> Horizons.SOUL_EXTRACTOR_ENTITY.get(), SoulExtractorEntity::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        // Only the server changes inventories; the client just reports success.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof SoulExtractorEntity entity) {
            ItemStack held = player.m_21120_(hand);
            if (entity.input.isItemValid(0, held)) {
                // insertItem returns what did not fit, and that remainder becomes the new held
                // stack.
                player.m_21008_(hand, entity.input.insertItem(0, held, false));
            } else SoulDeviceMenu.open(player, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        // State changes of the same block keep the entity; only a different block triggers the
        // drop, and it runs before super removes the entity.
        if (!state.m_60713_(replacement.m_60734_()) && level.m_7702_(pos) instanceof SoulExtractorEntity entity) entity.broken();
        super.m_6810_(state, level, pos, replacement, moving);
    }
}
