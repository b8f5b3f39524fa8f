/*
 * Builds the outer envelope of a pocket plane in small, resumable steps. It sets the plane biome
 * over a rectangle of chunks, lays concentric shells of material inside the boundary, then writes
 * the boundary sphere itself from a void block. The constructor computes every point list,
 * material and chunk range once, so each later call only takes a cursor and writes one slice.
 * PlaneGeneration calls biome, then rings, then boundary, feeding back the cursor each returns.
 * Every writing call first rejects any level other than the pocket dimension.
 */
package zenvenia.plane;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.registries.ForgeRegistries;

public final class PlaneEnvelopeWriter {
    private final PocketPlanes.Plane plane;
    /**
     * One point list per shell, kept parallel to materials: rings.get(i) is laid with
     * materials.get(i).
     */
    private final List<List<PlaneShell.Point>> rings = new ArrayList<>();
    private final List<BlockState> materials = new ArrayList<>();
    private final List<PlaneShell.Point> boundary;
    private final int minX;
    private final int maxX;
    private final int minZ;
    private final int maxZ;

    public PlaneEnvelopeWriter(PocketPlanes.Plane plane) {
        this.plane = plane;
        var parameters = plane.parameters();
        int radius = parameters.radius();
        int layer = 0;
        // Shells stack inward from the boundary because layer is pre-incremented. With radius 40
        // and two shells, the rings have radii 39 and 38.
        for (String shell : parameters.shells()) {
            rings.add(PlaneShell.points(radius - ++layer));
            String key = switch (shell) {
                case "eldritch" -> "thaumcraft:eldritch_stone";
                default -> "minecraft:" + shell;
            };
            ResourceLocation id = ResourceLocation.parse(key);
            // A shell whose block is not registered fails here, at construction, before any block
            // is written.
            if (!ForgeRegistries.BLOCKS.containsKey(id)) throw new IllegalStateException("Missing shell material " + key);
            materials.add(ForgeRegistries.BLOCKS.getValue(id).m_49966_());
        }
        boundary = PlaneShell.points(radius);
        // Chunk bounds of the footprint; floorDiv rounds negatives down, so radius 40 gives X
        // chunks -3 (from -40/16 = -2.5) to 2.
        minX = Math.floorDiv(-radius, 16);
        maxX = Math.floorDiv(radius, 16);
        minZ = Math.floorDiv(plane.center().m_123343_() - radius, 16);
        maxZ = Math.floorDiv(plane.center().m_123343_() + radius, 16);
    }

    private void check(ServerLevel level) {
        if (!level.m_46472_().m_135782_().equals(PocketPlanes.DIMENSION)) throw new IllegalArgumentException("Envelope outside pocket dimension");
    }

    /**
     * Chunk count of the footprint rectangle; valid biome cursors run from 0 to this minus one.
     */
    public int biomeCount() { return (maxX - minX + 1) * (maxZ - minZ + 1); }
    /**
     * Total points over all shells, summed as long; it is the exclusive end of the rings cursor.
     */
    public long ringCount() { return rings.stream().mapToLong(List::size).sum(); }
    public int boundaryCount() { return boundary.size(); }

    /** Fills one chunk of the plane's footprint with the plane biome and resends it to clients. */
    public void biome(ServerLevel level, int cursor) {
        check(level);
        if (cursor < 0 || cursor >= biomeCount()) throw new IllegalArgumentException("Invalid biome cursor");
        int width = maxZ - minZ + 1;
        // The cursor walks the rectangle Z-first. With a Z width of 6, cursor 8 is chunk (minX +
        // 1, minZ + 2).
        LevelChunk chunk = level.m_6325_(minX + cursor / width, minZ + cursor % width);
        Holder<Biome> biome = level.m_9598_().m_175515_(Registries.f_256952_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_256952_, ResourceLocation.parse(plane.parameters().biome())));
        // Every position in the chunk gets the same holder; the lambda ignores the coordinates and
        // climate sampler it is given.
        chunk.m_183442_((x, y, z, climate) -> biome, Climate.m_207841_());
        chunk.m_8092_(true);
        level.m_7726_().f_8325_.m_274524_(List.of(chunk));
    }

    /**
     * Treats all shells as one flat sequence of points and writes at most budget of them from
     * cursor, returning the new cursor. A cursor equal to ringCount is accepted and writes
     * nothing.
     */
    public long rings(ServerLevel level, long cursor, int budget) {
        check(level);
        if (cursor < 0 || cursor > ringCount() || budget < 1) throw new IllegalArgumentException("Invalid shell budget/cursor");
        long end = Math.min(ringCount(), cursor + budget);
        long start = 0L;
        for (int i = 0; i < rings.size(); ++i) {
            var points = rings.get(i);
            // Skips this shell's points before the cursor and stops at the global end. With shells
            // of 100 and 80 points, cursor 90 and budget 50, it writes indices 90 to 99 of shell 0
            // and 0 to 39 of shell 1, then returns 140.
            for (long j = Math.max(0L, cursor - start); j < points.size() && start + j < end; ++j)
                put(level, points.get((int) j), materials.get(i));
            // start is the flat index of the next shell's first point, and it advances even when
            // nothing was written from this shell.
            start += points.size();
        }
        return end;
    }

    public long boundary(ServerLevel level, long cursor, int budget) {
        check(level);
        if (cursor < 0 || cursor > boundaryCount() || budget < 1) throw new IllegalArgumentException("Invalid boundary budget/cursor");
        // Same budgeted cursor contract as rings, over the single boundary list, always writing
        // the void block.
        long end = Math.min(boundaryCount(), cursor + budget);
        for (long i = cursor; i < end; ++i) put(level, boundary.get((int) i), PlanarBlocks.VOID.get().m_49966_());
        return end;
    }

    private void put(ServerLevel level, PlaneShell.Point point, BlockState block) {
        BlockPos position = plane.center().m_7918_(point.x(), point.y(), point.z());
        // A point past the level's height limits throws rather than being skipped, so the whole
        // step fails and nothing after it in the slice is written.
        if (level.m_151570_(position)) throw new IllegalStateException("Plane envelope exceeds world height");
        level.m_7731_(position, block, 2);
    }
}
