// Stand-in for the game's SnowLayerBlock (the game is not served here): snow one to eight layers high.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SnowLayerBlock extends Block {
    public static final IntegerProperty f_56581_ = IntegerProperty.m_61631_("layers", 1, 8);

    public SnowLayerBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_56581_, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56581_);
    }

    @Override
    public boolean replaceable() {
        return true;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.m_49796_(0, 0, 0, 16, state.m_61143_(f_56581_) * 2, 16);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // Unlike the game, which also lets snow rest on a few blocks whose top face is not full
        // and refuses it on more kinds, this stub tests only these two blocks, then a full top
        // face or eight layers of snow.
        return !below.m_60713_(Blocks.f_50126_) && !below.m_60713_(Blocks.f_50354_)
                && (below.m_60783_(level, pos.m_7495_(), net.minecraft.core.Direction.UP) || below.m_60713_(this) && below.m_61143_(f_56581_) == 8);
    }
}
