// Replacement for the other mod's EnergizedNodeBlock API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import thaumcraft.api.fx.LegacyEffects;

/** The energized node block. */
public class EnergizedNodeBlock extends BaseEntityBlock {
    public EnergizedNodeBlock(BlockBehaviour.Properties properties) { super(properties); }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new EnergizedNodeBlockEntity(pos, state); }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : (l, p, s, be) -> { if (be instanceof EnergizedNodeBlockEntity n) n.tick(); };
    }

    /** Destroys the node (or rift) at the position, leaving air. */
    public static void collapse(ServerLevel level, BlockPos pos) {
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        LegacyEffects.emit(level, "node_collapse", pos.m_252807_(), pos.m_252807_(), 0x800080, 1.0F, 20, 1, 0F, 0F);
    }
}
