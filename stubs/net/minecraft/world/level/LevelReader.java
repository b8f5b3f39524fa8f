// Stand-in for the game's LevelReader (the game is not served here): block, biome, height, collision and light reads of a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface LevelReader extends BlockAndTintGetter {
    boolean m_5776_();

    DimensionType m_6042_();

    WorldBorder m_6857_();

    Holder<Biome> m_204166_(BlockPos pos);

    boolean m_46805_(BlockPos pos);

    /** The y above the highest block of the column that the heightmap type counts. */
    int m_6924_(Heightmap.Types type, int x, int z);

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** Sky visible: full sky light here, so no block from here up that stops light. */
    default boolean m_45527_(BlockPos pos) {
        int top = m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_());
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = pos.m_123342_(); y < top; y++) {
            BlockState state = m_8055_(cursor.m_122178_(pos.m_123341_(), y, pos.m_123343_()));
            if (!state.m_60795_() && state.m_60734_().m_7753_(state, this, cursor.m_7949_()) > 0) return false;
        }
        return true;
    }

    default boolean m_45772_(AABB box) {
        return m_45756_(null, box);
    }

    /**
     * Only block shapes count here, and Level adds entities; the game also stops an entity at the
     * world border, which neither checks.
     */
    default boolean m_45756_(Entity entity, AABB box) {
        return !m_186434_(entity, box).iterator().hasNext();
    }

    /** The collision boxes of the blocks that overlap the box, in level coordinates. */
    default Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        int x0 = (int) Math.floor(box.f_82288_ - 1e-7), x1 = (int) Math.floor(box.f_82291_ + 1e-7);
        int y0 = (int) Math.floor(box.f_82289_ - 1e-7) - 1, y1 = (int) Math.floor(box.f_82292_ + 1e-7);
        int z0 = (int) Math.floor(box.f_82290_ - 1e-7), z1 = (int) Math.floor(box.f_82293_ + 1e-7);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    cursor.m_122178_(x, y, z);
                    BlockState state = m_8055_(cursor);
                    if (state.m_60795_()) continue;
                    // The entity is not passed on, because shapes come from the context-free call;
                    // blocks whose collision depends on who touches them answer as for no entity.
                    for (AABB b : state.m_60812_(this, cursor.m_7949_()).m_83299_()) {
                        AABB moved = b.m_82386_(x, y, z);
                        if (moved.m_82381_(box))
                            shapes.add(Shapes.m_83048_(moved.f_82288_, moved.f_82289_, moved.f_82290_, moved.f_82291_, moved.f_82292_, moved.f_82293_));
                    }
                }
        return shapes;
    }

    default boolean m_46855_(AABB box) {
        int x0 = (int) Math.floor(box.f_82288_), x1 = (int) Math.ceil(box.f_82291_);
        int y0 = (int) Math.floor(box.f_82289_), y1 = (int) Math.ceil(box.f_82292_);
        int z0 = (int) Math.floor(box.f_82290_), z1 = (int) Math.ceil(box.f_82293_);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                for (int z = z0; z < z1; z++)
                    if (!m_6425_(cursor.m_122178_(x, y, z)).m_76178_()) return true;
        return false;
    }
}
