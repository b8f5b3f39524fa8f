/*
 * Saved world data that binds keystone slots to sides of pocket planes, stored with the
 * overworld's data under one name. reserve gives out the first free side of a ready plane, up to
 * four per plane allocation, keyed by a request UUID so a repeated call returns the same link;
 * release drops a binding. Three uniqueness rules hold across the map: one link per id, per plane
 * allocation and side, and per dimension and slot. Saving writes each link as an NBT list entry,
 * and load rebuilds the map but refuses data that breaks those rules.
 */
package zenvenia.plane;

import java.util.LinkedHashMap;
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

public final class GatewayLinks extends SavedData {
    public record Link(
        UUID id,
        int plane,
        UUID allocation,
        int side,
        ResourceLocation dimension,
        BlockPos slot,
        boolean xAligned) {
        /**
         * The ids and dimension must be present, side must be within 0..3 and plane non-negative;
         * slot is kept as an immutable position.
         */
        public Link {
            Objects.requireNonNull(id);
            Objects.requireNonNull(allocation);
            Objects.requireNonNull(dimension);
            slot = slot.m_7949_();
            if (plane < 0 || side < 0 || side > 3) {
                throw new IllegalArgumentException("Invalid portal link");
            }
        }
    }

    /**
     * Insertion order is kept, so saves and at() lookups see links in reservation order.
     */
    private final Map<UUID, Link> links = new LinkedHashMap<>();

    public static GatewayLinks get(MinecraftServer server) {
        // Access from any other thread is refused before the data is loaded or created.
        if (!server.m_18695_()) {
            throw new IllegalStateException("Gateway edits require the server thread");
        }
        return server.m_129783_().m_8895_().m_164861_(
            GatewayLinks::load, GatewayLinks::new, "thaumichorizons_gateways");
    }

    public Optional<Link> get(UUID id) {
        return Optional.ofNullable(links.get(id));
    }

    /**
     * A linear scan; given the checks in load and reserve, at most one link can match.
     */
    public Optional<Link> at(int plane, UUID allocation, int side) {
        return links.values().stream()
            .filter(link -> link.plane == plane && link.allocation.equals(allocation) &&
                link.side == side)
            .findFirst();
    }

    public Optional<Link> reserve(
        UUID request,
        PocketPlanes.Plane plane,
        ResourceLocation dimension,
        BlockPos slot,
        boolean xAligned) {
        // A plane that is not ready gets no link.
        if (!plane.ready()) {
            return Optional.empty();
        }
        Link existing = links.get(request);
        if (existing != null) {
            // A repeated request gets its link back only when plane, allocation, dimension, slot
            // and alignment all match, with the stored side returned unchanged; a mismatch returns
            // empty and changes nothing.
            return existing.plane == plane.id() &&
                existing.allocation.equals(plane.allocation()) &&
                existing.dimension.equals(dimension) &&
                existing.slot.equals(slot) &&
                existing.xAligned == xAligned ? Optional.of(existing) : Optional.empty();
        }
        // A slot in a dimension holds at most one link, whatever the plane.
        if (links.values().stream().anyMatch(link ->
            link.dimension.equals(dimension) && link.slot.equals(slot))) {
            return Optional.empty();
        }
        // Takes the lowest free side; e.g. with sides 0 and 2 taken the new link gets side 1, and
        // a fifth request for the same allocation gets empty.
        for (int side = 0; side < 4; side++) {
            if (at(plane.id(), plane.allocation(), side).isEmpty()) {
                Link link = new Link(
                    request, plane.id(), plane.allocation(), side, dimension, slot, xAligned);
                links.put(request, link);
                // Marks the data dirty so the new link is written on the next save.
                m_77762_();
                return Optional.of(link);
            }
        }
        return Optional.empty();
    }

    public boolean release(UUID id) {
        if (links.remove(id) == null) {
            return false;
        }
        // The data is marked dirty only when a link was actually removed.
        m_77762_();
        return true;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Link link : links.values()) {
            CompoundTag row = new CompoundTag();
            row.m_128362_("Id", link.id);
            row.m_128405_("Plane", link.plane);
            row.m_128362_("Allocation", link.allocation);
            row.m_128405_("Side", link.side);
            row.m_128359_("Dimension", link.dimension.toString());
            // The slot is stored as one packed long.
            row.m_128356_("Slot", link.slot.m_121878_());
            row.m_128379_("XAligned", link.xAligned);
            list.add(row);
        }
        tag.m_128365_("Links", list);
        return tag;
    }

    public static GatewayLinks load(CompoundTag tag) {
        GatewayLinks data = new GatewayLinks();
        // Only compound entries are read; a missing list loads as empty data.
        ListTag list = tag.m_128437_("Links", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag row = list.m_128728_(i);
            Link link = new Link(
                row.m_128342_("Id"),
                row.m_128451_("Plane"),
                row.m_128342_("Allocation"),
                row.m_128451_("Side"),
                ResourceLocation.parse(row.m_128461_("Dimension")),
                BlockPos.m_122022_(row.m_128454_("Slot")),
                row.m_128471_("XAligned"));
            // Any repeated id, plane-allocation-side or dimension-slot pair makes the whole load
            // throw instead of keeping either entry.
            if (data.links.containsKey(link.id) ||
                data.at(link.plane, link.allocation, link.side).isPresent() ||
                data.links.values().stream().anyMatch(other -> other.dimension.equals(link.dimension) && other.slot.equals(link.slot))) {
                throw new IllegalArgumentException("Duplicate gateway binding");
            }
            data.links.put(link.id, link);
        }
        return data;
    }
}
