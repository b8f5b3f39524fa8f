/*
 * Keeps the server's registry of pocket planes as saved data. Each plane is an immutable record
 * keyed by a sequential id, and the id also fixes its place in the pocket dimension, 256 blocks
 * apart along z. reserve hands out at most one plane per allocation UUID, progress swaps in a copy
 * with new stage, cursor and ready flag, and the save and load pair turns the map into NBT and
 * back. get(server) throws when m_18695_ is false, then fetches the data stored as
 * thaumichorizons_planes.
 */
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
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class PocketPlanes extends SavedData {
  public static final ResourceLocation DIMENSION = ResourceLocation.parse("thaumichorizons:pocket_plane");
  /**
   * Insertion order is kept, so all() and saves list planes in reservation order, and a load keeps
   * the saved order.
   */
  private final Map<Integer, Plane> planes = new LinkedHashMap<>();
  /**
   * Next id to hand out; it is never lowered, and load raises it past every stored id.
   */
  private int next;

  public static PocketPlanes get(MinecraftServer server) {
    if (!server.m_18695_()) throw new IllegalStateException(
        "Plane edits belong to the server thread");
    return server.m_129783_().m_8895_().m_164861_(PocketPlanes::load,
        PocketPlanes::new, "thaumichorizons_planes");
  }

  public Optional<Plane> get(int id) { return Optional.ofNullable(planes.get(id)); }
  public List<Plane> all() { return List.copyOf(planes.values()); }

  public Plane reserve(UUID allocation, String name, Map<String, Integer> aspects,
      int color, long seed, Origin origin) {
    // Checked before the allocation lookup, so once 117000 ids are used even a repeated allocation
    // throws; the limit keeps centers at z up to 116999 × 256 = 29,951,744.
    if (next > 116999) throw new IllegalStateException("Pocket plane world border capacity exhausted");
    Optional<Plane> existing = planes.values().stream()
        .filter(p -> p.allocation().equals(allocation)).findFirst();
    // A repeated allocation returns the stored plane; the new name, aspects, color, seed and
    // origin are ignored.
    if (existing.isPresent()) return existing.get();
    // Aspects pass through PlaneParameters before storage; generation starts at stage biomes,
    // cursor 0, not ready.
    Plane plane = new Plane(next++, allocation, name, new PlaneParameters(aspects).aspects(),
        color, seed, origin, "biomes", 0, false);
    planes.put(plane.id(), plane);
    m_77762_();
    return plane;
  }

  public void progress(int id, String stage, long cursor, boolean ready) {
    Plane plane = planes.get(id);
    if (plane == null) throw new IllegalArgumentException("Unknown plane " + id);
    // A ready plane may take a new stage or cursor but never return to unready; the stage is
    // otherwise unchecked.
    if (plane.ready() && !ready) throw new IllegalStateException(
        "Completed plane cannot restart generation");
    // Records are immutable, so the entry is replaced, keeping its id, allocation and position in
    // the map.
    planes.put(id, new Plane(plane.id(), plane.allocation(), plane.name(), plane.aspects(),
        plane.color(), plane.seed(), plane.origin(), stage, cursor, ready));
    m_77762_();
  }

  @Override public CompoundTag m_7176_(CompoundTag tag) {
    tag.m_128405_("Version", 1); tag.m_128405_("Next", next);
    ListTag list = new ListTag();
    for (Plane plane : planes.values()) {
      CompoundTag value = new CompoundTag(); value.m_128405_("Id", plane.id());
      value.m_128362_("Allocation", plane.allocation()); value.m_128359_("Name", plane.name());
      value.m_128405_("Color", plane.color()); value.m_128356_("Seed", plane.seed());
      value.m_128359_("Dimension", plane.origin().dimension().toString());
      // The origin position is stored as one long and read back with BlockPos.m_122022_.
      value.m_128356_("Origin", plane.origin().pos().m_121878_());
      value.m_128359_("Stage", plane.stage()); value.m_128356_("Cursor", plane.cursor());
      value.m_128379_("Ready", plane.ready());
      CompoundTag aspects = new CompoundTag();
      plane.aspects().forEach(aspects::m_128405_); value.m_128365_("Aspects", aspects);
      list.add(value);
    }
    tag.m_128365_("Planes", list); return tag;
  }

  public static PocketPlanes load(CompoundTag tag) {
    // A missing Version is read as current; any other number is rejected.
    if (tag.m_128441_("Version") && tag.m_128451_("Version") != 1)
      throw new IllegalArgumentException("Unsupported pocket plane data version");
    PocketPlanes result = new PocketPlanes(); ListTag list = tag.m_128437_("Planes", Tag.TAG_COMPOUND);
    for (int i = 0; i < list.size(); i++) {
      CompoundTag value = list.m_128728_(i); int id = value.m_128451_("Id");
      LinkedHashMap<String, Integer> aspects = new LinkedHashMap<>();
      CompoundTag source = value.m_128469_("Aspects");
      // Aspect values of 0 or less are dropped on load.
      for (String key : source.m_128431_()) if (source.m_128451_(key) > 0)
        aspects.put(key, source.m_128451_(key));
      Plane plane = new Plane(id, value.m_128342_("Allocation"), value.m_128461_("Name"), aspects,
          value.m_128451_("Color"), value.m_128454_("Seed"), new Origin(
          ResourceLocation.parse(value.m_128461_("Dimension")), BlockPos.m_122022_(value.m_128454_("Origin"))),
          value.m_128461_("Stage"), value.m_128454_("Cursor"), value.m_128471_("Ready"));
      // A duplicate id aborts the whole load rather than letting one plane overwrite another.
      if (result.planes.putIfAbsent(id, plane) != null) throw new IllegalArgumentException("Duplicate plane ID");
      result.next = Math.max(result.next, id + 1);
    }
    // next becomes the larger of highest id + 1 and the stored Next: ids 0 and 3 with Next 2 give
    // 4.
    result.next = Math.max(result.next, tag.m_128451_("Next")); return result;
  }

  public record Origin(ResourceLocation dimension, BlockPos pos) {
    public Origin { pos = pos.m_7949_(); }
  }

  public record Plane(int id, UUID allocation, String name, Map<String, Integer> aspects,
      int color, long seed, Origin origin, String stage, long cursor, boolean ready) {
    public Plane {
      // Copies into an unmodifiable ordered map, so later changes to the caller's map do not reach
      // the record.
      aspects = Collections.unmodifiableMap(new LinkedHashMap<>(aspects));
      Objects.requireNonNull(allocation); Objects.requireNonNull(origin); Objects.requireNonNull(stage);
      // These checks run for every plane built by reserve, progress or load.
      if (id < 0 || id > 116999 || cursor < 0) throw new IllegalArgumentException("Invalid plane extent/progress");
    }
    /**
     * id 2 centers at z 512.
     */
    public BlockPos center() { return new BlockPos(0, 128, id * 256); }
    /**
     * Builds a fresh PlaneParameters on each call.
     */
    public PlaneParameters parameters() { return new PlaneParameters(aspects); }
  }
}
