// Stand-in for the game's GlassBlock (the game is not served here): a clear block that lets light through.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class GlassBlock extends Block {
    public GlassBlock(Properties properties) {
        super(properties);
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0;
    }

    @Override
    public boolean m_6104_(BlockState state, BlockState neighbour, Direction direction) {
        return neighbour.m_60713_(this);
    }
}
