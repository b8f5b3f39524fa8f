// Stand-in for the game's LevelChunk (the game is not served here): block states in 16x16x16 section arrays, biomes per 4x4x4 cell, and the chunk's block entities.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final int chunkX;
    private final int chunkZ;
    private final BlockState[][] sections;
    private final int[] counts;
    @SuppressWarnings("unchecked")
    private final Holder<Biome>[][] biomes;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    @SuppressWarnings("unchecked")
    public LevelChunk(Level level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        int count = Math.max(1, level.m_141928_() >> 4);
        this.sections = new BlockState[count][];
        this.counts = new int[count];
        this.biomes = new Holder[count][];
    }

    public int x() {
        return chunkX;
    }

    public int z() {
        return chunkZ;
    }

    @Override
    public int m_141937_() {
        return level.m_141937_();
    }

    @Override
    public int m_141928_() {
        return level.m_141928_();
    }

    private int section(int y) {
        return (y - level.m_141937_()) >> 4;
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int s = section(pos.m_123342_());
        if (s < 0 || s >= sections.length || sections[s] == null) return Blocks.f_50016_.m_49966_();
        BlockState state = sections[s][index(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())];
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** Writes the state; the old state when it changed, null when it was already there. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moving) {
        int s = section(pos.m_123342_());
        if (s < 0 || s >= sections.length) return null;
        int i = index(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        BlockState[] array = sections[s];
        BlockState old = array == null || array[i] == null ? Blocks.f_50016_.m_49966_() : array[i];
        if (old == state) return null;
        boolean air = state.m_60795_();
        if (array == null) {
            if (air) return null;
            array = sections[s] = new BlockState[4096];
        }
        array[i] = air ? null : state;
        counts[s] += (air ? 0 : 1) - (old.m_60795_() ? 0 : 1);
        if (counts[s] <= 0) {
            counts[s] = 0;
            sections[s] = null;
        }
        Block block = state.m_60734_();
        if (!level.f_46443_) old.m_60753_(level, pos, state, moving);
        else if (!old.m_60713_(block) && old.m_155947_()) m_8114_(pos);
        if (!m_8055_(pos).m_60713_(block)) return null;
        if (!level.f_46443_) state.m_60696_(level, pos, old, moving);
        if (state.m_155947_()) {
            BlockEntity entity = blockEntities.get(pos);
            if (entity == null || entity.m_58901_()) {
                entity = ((EntityBlock) block).m_142194_(pos, state);
                if (entity != null) m_142169_(entity);
            } else {
                entity.m_155250_(state);
                level.updateTicker(entity);
            }
        }
        // Unlike the game, no heightmap is updated when a block is written; height() scans the
        // section arrays on each call instead.
        m_8092_(true);
        return old;
    }

    /**
     * A missing or removed entity is created here from the state; the game's one-argument lookup
     * only checks, giving null for a missing entity and dropping a removed one without making a
     * new one.
     */
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null && entity.m_58901_()) {
            blockEntities.remove(pos);
            entity = null;
        }
        if (entity == null) {
            BlockState state = m_8055_(pos);
            if (state.m_155947_()) {
                entity = ((EntityBlock) state.m_60734_()).m_142194_(pos.m_7949_(), state);
                if (entity != null) m_142169_(entity);
            }
        }
        return entity;
    }

    public Map<BlockPos, BlockEntity> m_62954_() {
        return blockEntities;
    }

    /** Keeps the block entity here (replacing one at its position) and its ticker. */
    public void m_142169_(BlockEntity entity) {
        BlockPos pos = entity.m_58899_();
        if (!m_8055_(pos).m_155947_()) return;
        entity.m_142339_(level);
        entity.m_6339_();
        BlockEntity old = blockEntities.put(pos, entity);
        if (old != null && old != entity) {
            old.m_7651_();
            level.dropTicker(old);
        }
        level.updateTicker(entity);
        entity.onLoad();
    }

    public void m_8114_(BlockPos pos) {
        BlockEntity entity = blockEntities.remove(pos);
        if (entity != null) {
            entity.m_7651_();
            level.dropTicker(entity);
        }
    }

    // Heights.
    public int height(Heightmap.Types type, int x, int z) {
        for (int s = sections.length - 1; s >= 0; s--) {
            if (sections[s] == null) continue;
            int base = level.m_141937_() + (s << 4);
            for (int y = base + 15; y >= base; y--) {
                BlockState state = sections[s][index(x, y, z)];
                if (state != null && type.m_64299_().test(state)) return y + 1;
            }
        }
        return level.m_141937_();
    }

    // Biomes.
    public Holder<Biome> biome(int qx, int qy, int qz) {
        // Clamps the section but keeps qy & 3 as the row, so a y outside the level reads some cell
        // of the end section; the game clamps the quart y itself.
        int s = section(qy << 2);
        if (s < 0) s = 0;
        if (s >= biomes.length) s = biomes.length - 1;
        Holder<Biome>[] cells = biomes[s];
        Holder<Biome> biome = cells == null ? null : cells[(qy & 3) << 4 | (qz & 3) << 2 | (qx & 3)];
        return biome == null ? level.defaultBiome() : biome;
    }

    public void setBiome(int qx, int qy, int qz, Holder<Biome> biome) {
        int s = section(qy << 2);
        if (s < 0 || s >= biomes.length) return;
        @SuppressWarnings("unchecked")
        Holder<Biome>[] cells = biomes[s] == null ? (biomes[s] = new Holder[64]) : biomes[s];
        cells[(qy & 3) << 4 | (qz & 3) << 2 | (qx & 3)] = biome;
    }

    /** Sets every 4x4x4 cell's biome from the resolver (quart coordinates). */
    public void m_183442_(BiomeResolver resolver, Climate.Sampler sampler) {
        int qy0 = level.m_141937_() >> 2, qyCount = sections.length * 4;
        for (int qy = qy0; qy < qy0 + qyCount; qy++)
            for (int qx = chunkX << 2; qx < (chunkX << 2) + 4; qx++)
                for (int qz = chunkZ << 2; qz < (chunkZ << 2) + 4; qz++)
                    setBiome(qx, qy, qz, resolver.m_203407_(qx, qy, qz, sampler));
        m_8092_(true);
    }

    /** Random ticks: a few random blocks of each non-empty section. */
    public void randomTick(net.minecraft.server.level.ServerLevel server, int speed) {
        for (int s = 0; s < sections.length; s++) {
            if (sections[s] == null) continue;
            for (int n = 0; n < speed; n++) {
                int i = server.f_46441_.m_188503_(4096);
                BlockState state = sections[s][i];
                // Only block states are ticked; the game also random-ticks the fluid at each
                // chosen position.
                if (state == null || !state.m_60823_()) continue;
                BlockPos pos = new BlockPos((chunkX << 4) + (i & 15), level.m_141937_() + (s << 4) + (i >> 8), (chunkZ << 4) + (i >> 4 & 15));
                state.m_222972_(server, pos, server.f_46441_);
            }
        }
    }
}
