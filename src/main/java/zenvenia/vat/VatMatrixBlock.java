/*
 * A block that sits above a vat controller and carries a VatMatrixEntity, which the node base
 * ticks through VatMatrixEntity::tick. It counts as placeable only while the block below is loaded
 * and holds a VatEntity. When the block below changes and that check fails, it turns into another
 * block. Removing it on the server while the vat is infusing destroys the vat's subject.
 */
package zenvenia.vat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import zenvenia.Horizons;
import zenvenia.node.NodeDeviceBlock;

public final class VatMatrixBlock extends NodeDeviceBlock<VatMatrixEntity> {
    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }
    /**
     * The suppliers hand the node base this block's entity type and the per-tick method it runs.
     */
    public VatMatrixBlock() { super(BlockBehaviour.Properties.m_284310_().m_60913_(2, 2).m_60918_(SoundType.f_56742_),
        () -> Horizons.VAT_MATRIX_ENTITY.get(), VatMatrixEntity::tick); }
    // Only survives on top of a vat controller
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Checks that the chunk is loaded before reading the block entity, so an unloaded position
        // below counts as unsupported.
        return level.m_46805_(pos.m_7495_()) && level.m_7702_(pos.m_7495_()) instanceof VatEntity;
    }
    @Override public BlockState m_7417_(BlockState state, Direction side, BlockState neighbor, LevelAccessor level,
            BlockPos pos, BlockPos other) {
        // Only an update from below can dislodge the block; it then becomes the default state of
        // Blocks.f_50016_, and every other update goes to the base class.
        return side == Direction.DOWN && !m_7898_(state, level, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, side, neighbor, level, pos, other);
    }
    @Override public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Skips swaps to another state of the same block and skips the client, so only a real
        // removal on the server ends an infusion in progress.
        if (!state.m_60713_(next.m_60734_()) && !level.f_46443_ && level.m_7702_(pos.m_7495_()) instanceof VatEntity vat && vat.mode() == VatEntity.INFUSING)
            vat.destroySubject();
        super.m_6810_(state, level, pos, next, moving);
    }
}
