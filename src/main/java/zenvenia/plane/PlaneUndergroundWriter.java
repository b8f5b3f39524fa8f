/*
 * Writes a pocket plane's underground one item per call: pockets through writePocket and caves
 * through writeCave, each chosen by a cursor. Placement comes from Random instances seeded by the
 * plane seed, a per-purpose salt and the cursor, so a given cursor always gets the same box
 * position and size. Pocket materials are fixed once in the constructor. Every write stays inside
 * a sphere of the plane's radius centered at x 0, y 128 and the plane's z.
 */
package zenvenia.plane;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.synth.PerlinNoise;
import net.minecraftforge.registries.ForgeRegistries;

public final class PlaneUndergroundWriter {
  private final PocketPlanes.Plane plane; private final PlaneParameters parameters;
  private final int radius; private final List<String> pockets;
  public PlaneUndergroundWriter(PocketPlanes.Plane plane) {
    this.plane = plane; this.parameters = plane.parameters(); this.radius = parameters.radius();
    ArrayList<String> result = new ArrayList<>(); String last = "minecraft:air";
    // One pocket per 200 cubic blocks of radius, integer-divided: radius 64 gives 262144 / 200 =
    // 1310 entries.
    for (int i = 0; i < radius * radius * radius / 200; i++) {
      Random random = random(i, 123623711663476L);
      Optional<String> selected = PlaneDeposits.select(parameters, PlaneDeposits.POCKETS, random.nextDouble());
      // Every index gets an entry: when nothing is selected, the last material, starting at
      // minecraft:air, is repeated, so list indices line up with cursors.
      if (selected.isPresent()) last = PlaneDeposits.pocket(selected.get(), random); result.add(last);
    }
    pockets = List.copyOf(result);
  }
  public int caveCount() { return PlaneLayers.caveCount(parameters); }
  public int pocketCount() { return pockets.size(); }
  /**
   * The salt keeps the pocket list, pocket placement and cave streams apart for the same index.
   */
  private Random random(long i, long salt) { return new Random(plane.seed() ^ salt ^ i * -7046029254386353131L); }
  private boolean inside(BlockPos p) {
    // No x offset is needed because plane centers always have x 0; y must lie strictly between 0
    // and 256.
    long dx = p.m_123341_(), dy = p.m_123342_() - 128, dz = p.m_123343_() - plane.center().m_123343_();
    return p.m_123342_() > 0 && p.m_123342_() < 256 && dx * dx + dy * dy + dz * dz < radius * radius;
  }
  private static BlockState material(String id) {
    ResourceLocation name = ResourceLocation.parse(id);
    // An unknown id throws instead of writing some default block.
    if (!ForgeRegistries.BLOCKS.containsKey(name)) throw new IllegalStateException("Missing planar deposit " + name);
    return ForgeRegistries.BLOCKS.getValue(name).m_49966_();
  }
  private void check(ServerLevel level, int cursor, int limit) {
    // The cursor must lie in 0 to limit minus 1, and the level must be the pocket dimension.
    if (!level.m_46472_().m_135782_().equals(PocketPlanes.DIMENSION) || cursor < 0 || cursor >= limit)
      throw new IllegalArgumentException("Invalid underground world or cursor");
  }
  public void writePocket(ServerLevel level, int cursor) {
    check(level, cursor, pocketCount());
    Random random = random(cursor, 31647670185849927L);
    int width = 1 + random.nextInt(3), depth = 1 + random.nextInt(3);
    // Origin x runs from -radius - width to radius - width - 1, and y from 129 - radius to 128, so
    // pockets sit at or below center height.
    int originX = random.nextInt(radius * 2) - radius - width;
    int y = 128 - random.nextInt(radius);
    int originZ = plane.center().m_123343_() + random.nextInt(radius * 2) - radius - depth;
    PerlinNoise noise = PerlinNoise.m_230539_(RandomSource.m_216335_(random.nextLong()),
        IntStream.rangeClosed(-9, 0));
    double scale = (int) parameters.noise() / 50.0; BlockState state = material(pockets.get(cursor));
    for (int x = 0; x < width; x++) for (int z = 0; z < depth; z++) {
      // Each column's offset is the noise times 32, truncated; the loop writes y + top - 1 and y +
      // top, making a two-high layer up to 3x3 wide that follows the noise.
      int top = (int) (noise.m_75408_((originX + x) * scale, y * scale * 2, (originZ + z) * scale) * 32);
      for (int py = top - 1; py < top + 1; py++) {
        BlockPos p = new BlockPos(originX + x, y + py, originZ + z);
        // Only blocks inside the sphere that fail m_60795_ and hold no FluidTags.f_13131_ fluid
        // are replaced.
        if (inside(p) && !level.m_8055_(p).m_60795_() && !level.m_6425_(p).m_205070_(FluidTags.f_13131_))
          level.m_7731_(p, state, 2);
      }
    }
  }
  public void writeCave(ServerLevel level, int cursor) {
    check(level, cursor, caveCount());
    Random random = random(cursor, 1667331685L);
    int width = 10 + random.nextInt(10), depth = 10 + random.nextInt(10);
    // The cave box is 10 to 19 wide and deep and 16 tall; origin y runs from 129 - radius / 2 to
    // 128.
    int originX = random.nextInt((int) (radius * 1.5)) - (int) (radius * .75) - width;
    int originY = 128 - random.nextInt(radius / 2);
    int originZ = plane.center().m_123343_() + random.nextInt((int) (radius * 1.5)) - (int) (radius * .75) - depth;
    PerlinNoise noise = PerlinNoise.m_230539_(RandomSource.m_216335_(random.nextLong()),
        IntStream.rangeClosed(-9, 0));
    // The whole box is sampled first so the carve threshold can be its mean; a cell's index is (x
    // * depth + z) * 16 + y.
    double[] field = new double[width * depth * 16]; double total = 0, scale = (int) parameters.noise() / 10.0;
    for (int x = 0; x < width; x++) for (int z = 0; z < depth; z++) for (int y = 0; y < 16; y++) {
      double v = noise.m_75408_((originX + x) * scale, (originY + y) * scale * .4, (originZ + z) * scale);
      field[(x * depth + z) * 16 + y] = v; total += v;
    }
    double average = total / field.length;
    for (int x = 0; x < width; x++) for (int z = 0; z < depth; z++) for (int y = 0; y < 16; y++) {
      if (field[(x * depth + z) * 16 + y] <= average) continue;
      BlockPos p = new BlockPos(originX + x, originY + y, originZ + z);
      if (!inside(p) || level.m_6425_(p).m_205070_(FluidTags.f_13131_)) continue;
      // The 1-in-50 draw happens only when the block below fails m_46859_, so the random stream,
      // and where deposits land, depends on blocks already present. y rises within a column, so
      // the cell written one step earlier is the block below the next; when a deposit draw yields
      // nothing, or p passes m_46859_, the cell is left unchanged.
      if (!level.m_46859_(p.m_7495_()) && random.nextInt(50) == 49) {
        Optional<String> deposit = PlaneDeposits.select(parameters, PlaneDeposits.CAVES, random.nextDouble());
        if (deposit.isPresent() && !level.m_46859_(p))
          level.m_7731_(p, material(PlaneDeposits.cave(deposit.get(), random)), 2);
      } else level.m_7731_(p, Blocks.f_50016_.m_49966_(), 2);
    }
  }
}
