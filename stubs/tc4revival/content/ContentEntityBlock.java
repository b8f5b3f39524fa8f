// Replacement for the other mod's block-entity blocks (jar, pedestal, workbench, brain jar, mirror, tube, bloom), written
// from this mod's calls: a block that makes its block entity, hands use to the pedestal and jar, ticks the tube,
// and drops contents.
package tc4revival.content;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ContentEntityBlock extends BaseEntityBlock {
    private final BiFunction<BlockPos, BlockState, BlockEntity> factory;

    public ContentEntityBlock(BiFunction<BlockPos, BlockState, BlockEntity> factory) {
        super(BlockBehaviour.Properties.m_284310_());
        this.factory = factory;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return factory.apply(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ || type != TCArcane.ESSENTIA_TUBE_TILE.get() ? null : (l, p, s, tube) -> ((EssentiaTubeBlockEntity) tube).tick();
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockEntity tile = level.m_7702_(pos);
        if (tile instanceof ArcanePedestalBlockEntity pedestal) return pedestal.use(player, hand);
        if (tile instanceof EssentiaJarBlockEntity jar) return jar.use(player, hand);
        return InteractionResult.PASS;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (level.m_7702_(pos) instanceof EssentiaJarBlockEntity jar) jar.fromItem(stack);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        if (state.m_60734_() != next.m_60734_() && level.m_7702_(pos) instanceof Container container)
            Containers.m_19002_(level, pos, container);
        super.m_6810_(state, level, pos, next, moved);
    }
}
