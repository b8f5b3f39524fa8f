// Stand-in for the game's BlockEntity (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntity {
    protected final BlockPos f_58858_;

    protected BlockEntity(BlockPos pos) {
        f_58858_ = pos.m_7949_();
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }
}
