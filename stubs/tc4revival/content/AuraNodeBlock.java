// Replacement for the other mod's AuraNodeBlock API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The aura node block; its block entity ticks on the server. */
public class AuraNodeBlock extends BaseEntityBlock {
    public AuraNodeBlock(BlockBehaviour.Properties properties) { super(properties); }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new AuraNodeBlockEntity(pos, state); }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : (l, p, s, be) -> { if (be instanceof AuraNodeBlockEntity n) n.tick(); };
    }
}
