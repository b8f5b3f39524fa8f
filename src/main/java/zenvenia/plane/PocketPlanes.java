package zenvenia.plane;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Plane registry kept in the overworld's data storage, keyed by sequential id.
 */
public final class PocketPlanes extends SavedData {
  public static final ResourceLocation DIMENSION = ResourceLocation.parse("thaumichorizons:pocket_plane");
  private final Map<Integer, Plane> planes = new LinkedHashMap<>();
  private int next;

  public static PocketPlanes get(MinecraftServer server) {
    // The map and counter are unsynchronized, so access is confined to the server thread.
    if (!server.isSameThread()) throw new IllegalStateException(
        "Plane edits belong to the server thread");
    return server.overworld().getDataStorage().computeIfAbsent(PocketPlanes::load,
        PocketPlanes::new, "thaumichorizons_planes");
  }

  public Optional<Plane> get(int id) { return Optional.ofNullable(planes.get(id)); }
  public List<Plane> all() { return List.copyOf(planes.values()); }

  public Plane reserve(UUID allocation, String name, Map<String, Integer> aspects,
      int color, long seed, Origin origin) {
    // The capacity check precedes the lookup, so a known allocation also throws once ids run out.
    // Id 116999 puts the center at z = 29,951,744.
    if (next > 116999) throw new IllegalStateException("Pocket plane world border capacity exhausted");
    Optional<Plane> existing = planes.values().stream()
        .filter(p -> p.allocation().equals(allocation)).findFirst();
    // Reserving is idempotent per allocation; the returned plane keeps its first arguments.
    if (existing.isPresent()) return existing.get();
    Plane plane = new Plane(next++, allocation, name, new PlaneParameters(aspects).aspects(),
        color, seed, origin, "biomes", 0, false);
    planes.put(plane.id(), plane);
    setDirty();
    return plane;
  }

  public void progress(int id, String stage, long cursor, boolean ready) {
    Plane plane = planes.get(id);
    if (plane == null) throw new IllegalArgumentException("Unknown plane " + id);
    // Readiness only moves forward; stage and cursor may be set to anything otherwise.
    if (plane.ready() && !ready) throw new IllegalStateException(
        "Completed plane cannot restart generation");
    planes.put(id, new Plane(plane.id(), plane.allocation(), plane.name(), plane.aspects(),
        plane.color(), plane.seed(), plane.origin(), stage, cursor, ready));
    setDirty();
  }

  @Override public CompoundTag save(CompoundTag tag) {
    tag.putInt("Version", 1); tag.putInt("Next", next);
    ListTag list = new ListTag();
    for (Plane plane : planes.values()) {
      CompoundTag value = new CompoundTag(); value.putInt("Id", plane.id());
      value.putUUID("Allocation", plane.allocation()); value.putString("Name", plane.name());
      value.putInt("Color", plane.color()); value.putLong("Seed", plane.seed());
      value.putString("Dimension", plane.origin().dimension().toString());
      value.putLong("Origin", plane.origin().pos().asLong());
      value.putString("Stage", plane.stage()); value.putLong("Cursor", plane.cursor());
      value.putBoolean("Ready", plane.ready());
      CompoundTag aspects = new CompoundTag();
      plane.aspects().forEach(aspects::putInt); value.put("Aspects", aspects);
      list.add(value);
    }
    tag.put("Planes", list); return tag;
  }

  public static PocketPlanes load(CompoundTag tag) {
    // A missing Version is read as version 1.
    if (tag.contains("Version") && tag.getInt("Version") != 1)
      throw new IllegalArgumentException("Unsupported pocket plane data version");
    // 10 is the compound tag type.
    PocketPlanes result = new PocketPlanes(); ListTag list = tag.getList("Planes", 10);
    for (int i = 0; i < list.size(); i++) {
      CompoundTag value = list.getCompound(i); int id = value.getInt("Id");
      LinkedHashMap<String, Integer> aspects = new LinkedHashMap<>();
      CompoundTag source = value.getCompound("Aspects");
      // Aspects with non-positive amounts are dropped.
      for (String key : source.getAllKeys()) if (source.getInt(key) > 0)
        aspects.put(key, source.getInt(key));
      Plane plane = new Plane(id, value.getUUID("Allocation"), value.getString("Name"), aspects,
          value.getInt("Color"), value.getLong("Seed"), new Origin(
          ResourceLocation.parse(value.getString("Dimension")), BlockPos.of(value.getLong("Origin"))),
          value.getString("Stage"), value.getLong("Cursor"), value.getBoolean("Ready"));
      if (result.planes.putIfAbsent(id, plane) != null) throw new IllegalArgumentException("Duplicate plane ID");
      result.next = Math.max(result.next, id + 1);
    }
    // Ids stay unique after reload: next is past every stored id and never below the saved
    // counter.
    result.next = Math.max(result.next, tag.getInt("Next")); return result;
  }

  public record Origin(ResourceLocation dimension, BlockPos pos) {
    public Origin { pos = pos.immutable(); }
  }

  public record Plane(int id, UUID allocation, String name, Map<String, Integer> aspects,
      int color, long seed, Origin origin, String stage, long cursor, boolean ready) {
    public Plane {
      // Copied into an unmodifiable map that keeps insertion order.
      aspects = Collections.unmodifiableMap(new LinkedHashMap<>(aspects));
      Objects.requireNonNull(allocation); Objects.requireNonNull(origin); Objects.requireNonNull(stage);
      if (id < 0 || id > 116999 || cursor < 0) throw new IllegalArgumentException("Invalid plane extent/progress");
    }
    /**
     * Each plane occupies its own 256-block slot along z at x = 0, y = 128.
     */
    public BlockPos center() { return new BlockPos(0, 128, id * 256); }
    public PlaneParameters parameters() { return new PlaneParameters(aspects); }
  }
}
