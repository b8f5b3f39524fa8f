/*
 * Fills a pocket plane with its layered strata, a bounded number of columns per call, and passes
 * each filled column to the surface writer for decoration. Work is addressed by a cursor that runs
 * layer by layer over every (x, z) column of a square of side 2*radius+1. write returns the next
 * cursor, so callers resume by passing it back until it equals size().
 */
package zenvenia.plane;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.synth.PerlinNoise;
import net.minecraftforge.registries.ForgeRegistries;

public final class PlaneStrataWriter{
    private final PocketPlanes.Plane plane;
    private final PlaneSurfaceWriter surfaces;
    private final List<PlaneLayers.Layer> layers;
    private final List<BlockState> materials;
    private final List<PerlinNoise> noises;
    private final int radius, width;
    private final long columns;

    /**
     * Throws IllegalStateException when any layer names an unregistered block. Each layer's noise
     * is seeded from the plane seed mixed with the layer index, so the same plane always rebuilds
     * the same terrain.
     */
    public PlaneStrataWriter(final PocketPlanes.Plane plane){
        this.plane = plane;
        surfaces = new PlaneSurfaceWriter(plane);
        radius = plane.parameters().radius();
        width = radius * 2 + 1;
        columns = (long)width * width;
        layers = PlaneLayers.of(plane.parameters());
        final ArrayList<BlockState> blocks = new ArrayList<>();
        final ArrayList<PerlinNoise> noise = new ArrayList<>();
        for(int i = 0; i < layers.size(); i++){
            final ResourceLocation id = ResourceLocation.parse(layers.get(i).block());
            if(!ForgeRegistries.BLOCKS.containsKey(id))throw new IllegalStateException(
                    "Missing planar stratum " + id);
            blocks.add(ForgeRegistries.BLOCKS.getValue(id).m_49966_());
            noise.add(PerlinNoise.m_230539_(RandomSource.m_216335_(
                    plane.seed() ^ i * -7046029254386353131L), IntStream.rangeClosed(-9, 0)));
        }
        materials = List.copyOf(blocks);
        noises = List.copyOf(noise);
    }

    public long size(){
        return columns * layers.size();
    }

    public record Surface(BlockPos pos, PlaneLayers.Layer layer, int index){}

    /**
     * Decodes the cursor layer-major: radius 2 gives width 5 and 25 columns, so cursor 37 is layer
     * 1, column 12, x = 12/5-2 = 0 and z = 12%5-2 = 0. Empty for out-of-range cursors and for
     * columns whose top does not clear the bottom.
     */
    public Optional<Surface> surface(final long cursor){
        if(cursor < 0L || cursor >= size())return Optional.empty();
        final int layer = (int)(cursor / columns);
        final long column = cursor % columns;
        final int x = (int)(column / width) - radius;
        final int z = (int)(column % width) - radius;
        final PlaneLayers.Layer source = layers.get(layer);
        final double scale = source.noise() / 25D;
        // The noise sample times 64 raises or lowers the layer height; a noise setting of 0 leaves
        // the layer flat.
        final int wave = source.noise() == 0 ? 0 : (int)(64D *
                noises.get(layer).m_75408_(x * scale, source.height() * scale / 2D, z * scale));
        final int bottom = PlaneLayers.bottom(radius, x, z);
        final int top = PlaneLayers.top(radius, x, z, source.height() + wave);
        return top <= bottom ? Optional.empty() : Optional.of(new Surface(
                new BlockPos(x, top, plane.center().m_123343_() + z), source, layer));
    }

    public long write(final ServerLevel level, final long cursor, final int columnBudget){
        if(cursor < 0L || cursor > size() || columnBudget < 1)throw new IllegalArgumentException(
                "Invalid stratum generation budget/progress");
        if(!level.m_46472_().m_135782_().equals(PocketPlanes.DIMENSION))throw new IllegalArgumentException(
                "Refusing planar generation outside pocket dimension");
        // The budget counts cursor positions, empty columns included, and a cursor already equal
        // to size() returns at once.
        final long end = Math.min(size(), cursor + columnBudget);
        for(long current = cursor; current < end; current++){
            final Optional<Surface> descriptor = surface(current);
            if(descriptor.isEmpty())continue;
            final Surface surface = descriptor.get();
            final int x = surface.pos().m_123341_();
            final int z = surface.pos().m_123343_();
            final int bottom = PlaneLayers.bottom(radius, x, z - plane.center().m_123343_());
            final BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
            // Fills from the bottom up to the surface top inclusive. Later layers come later in
            // cursor order and replace earlier ones where their ranges overlap.
            for(int y = bottom; y <= surface.pos().m_123342_(); y++)level.m_7731_(
                    mutable.m_122178_(x, y, z), materials.get(surface.index()), 2);
            surfaces.decorate(level, surface, current);
        }
        return end;
    }
}
