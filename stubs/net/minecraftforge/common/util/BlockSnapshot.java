// Stand-in for Forge's BlockSnapshot (Forge is not served here): a block and its block-entity data at a position, restorable later.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final ResourceKey<Level> dim;
    private final Level level;
    private final BlockPos pos;
    private final int flag;
    private final BlockState state;
    private final CompoundTag nbt;

    private BlockSnapshot(ResourceKey<Level> dim, Level level, BlockPos pos, BlockState state, CompoundTag nbt, int flag) {
        this.dim = dim;
        this.level = level;
        this.pos = pos.m_7949_();
        this.state = state;
        this.nbt = nbt;
        this.flag = flag;
    }

    public static BlockSnapshot create(ResourceKey<Level> dim, Level level, BlockPos pos) {
        return create(dim, level, pos, 3);
    }

    public static BlockSnapshot create(ResourceKey<Level> dim, Level level, BlockPos pos, int flag) {
        BlockEntity entity = level.m_7702_(pos);
        return new BlockSnapshot(dim, level, pos, level.m_8055_(pos), entity == null ? null : entity.m_187480_(), flag);
    }

    public ResourceKey<Level> getDimension() {
        return dim;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getFlag() {
        return flag;
    }

    public CompoundTag getTag() {
        return nbt;
    }

    public BlockState getReplacedBlock() {
        return state;
    }

    public BlockState getCurrentBlock() {
        return level.m_8055_(pos);
    }

    public boolean restore() {
        return restore(false);
    }

    public boolean restore(boolean force) {
        return restore(force, true);
    }

    /** Puts the saved block back (a different block only when forced) and reloads its block-entity data. */
    public boolean restore(boolean force, boolean notifyNeighbors) {
        if (getCurrentBlock().m_60734_() != state.m_60734_() && !force) return false;
        // After setting the state this stub sends no separate block update to clients, and it does
        // not mark the reloaded block entity as changed; Forge does both.
        level.m_7731_(pos, state, notifyNeighbors ? 3 : 2);
        BlockEntity entity = nbt == null ? null : level.m_7702_(pos);
        if (entity != null) entity.m_142466_(nbt);
        return true;
    }
}
