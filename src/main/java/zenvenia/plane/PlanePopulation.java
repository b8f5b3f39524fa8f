/*
 * Persists, per plane id, the set of UUID slots that have already been populated, so each slot is
 * recorded once and can be checked later. It is saved data stored under one fixed name. record
 * marks it dirty only when a slot is new, and save and load convert the map to and from a list of
 * Plane/Slots compound rows.
 */
package zenvenia.plane;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class PlanePopulation extends SavedData {
    private final Map<Integer, Set<UUID>> spawned = new HashMap<>();

    /**
     * Returns the stored instance under this name, created by load from saved data or by the
     * constructor when none exists.
     */
    public static PlanePopulation get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(PlanePopulation::load, PlanePopulation::new,
                "thaumichorizons_plane_population");
    }

    /**
     * Unknown plane ids read as an empty set, so both queries answer false or 0 without creating
     * an entry.
     */
    public boolean contains(int plane, UUID slot) { return spawned.getOrDefault(plane, Set.of()).contains(slot); }
    public int count(int plane) { return spawned.getOrDefault(plane, Set.of()).size(); }

    public void record(int plane, UUID slot) {
        // A duplicate slot leaves the set unchanged and does not mark the data dirty.
        if (spawned.computeIfAbsent(plane, ignored -> new HashSet<>()).add(slot)) m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag rows = new ListTag();
        spawned.forEach((id, slots) -> {
            CompoundTag row = new CompoundTag(); row.m_128405_("Plane", id);
            ListTag list = new ListTag(); slots.forEach(uuid -> { CompoundTag item = new CompoundTag(); item.m_128362_("Slot", uuid); list.add(item); });
            row.m_128365_("Slots", list); rows.add(row);
        });
        tag.m_128365_("Planes", rows);
        return tag;
    }

    public static PlanePopulation load(CompoundTag tag) {
        PlanePopulation result = new PlanePopulation();
        // Only compound entries are read. Any other list type reads as empty.
        ListTag rows = tag.m_128437_("Planes", Tag.TAG_COMPOUND);
        for (int i = 0; i < rows.size(); i++) {
            CompoundTag row = rows.m_128728_(i); ListTag slots = row.m_128437_("Slots", Tag.TAG_COMPOUND);
            // Rows are replayed through record, so duplicate slots in the tag collapse into one
            // set entry.
            for (int j = 0; j < slots.size(); j++) result.record(row.m_128451_("Plane"), slots.m_128728_(j).m_128342_("Slot"));
        }
        return result;
    }
}
