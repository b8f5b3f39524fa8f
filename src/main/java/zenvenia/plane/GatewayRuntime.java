/*
 * Opens, checks, walks through and closes gateways between a keystone frame and a pocket plane.
 * open checks the player, keystone and frame, then reserves a link in GatewayLinks. It writes
 * portal cells on both sides, recording each prior block so that any failure restores them all.
 * travel runs when a portal cell is touched: it rechecks link, plane and frame, then moves the
 * player. A frame that fails the check is torn down through close, which releases the link and
 * clears only the cells bound to that id.
 */
package zenvenia.plane;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCSounds;

import thaumcraft.api.aspects.AspectSelection;

/** Server-authoritative validation, construction and consumption. */
public final class GatewayRuntime {

    private GatewayRuntime() {
    }

    public static Map<Aspect, Integer> costs() {
        Map<Aspect, Integer> costs = new LinkedHashMap<>();
        // Every aspect in the gateway_cost selection costs 250. The LinkedHashMap keeps the
        // selection's order, and an empty selection gives an empty map.
        for (Aspect aspect : AspectSelection.select(TCAspects.catalog(), "thaumcraft:gateway_cost")) {
            costs.put(aspect, 250);
        }
        return costs;
    }

    public static boolean loadedFrame(ServerLevel level, GatewayLinks.Link link) {
        // True only when every frame cell, placed from the slot in the link's orientation, is in a
        // loaded chunk.
        return GatewayLayout.cells().stream()
                .allMatch(cell -> level.m_46805_(cell.at(link.slot(), link.xAligned())));
    }

    public static boolean validOpenFrame(ServerLevel level, GatewayLinks.Link link) {
        // The slot must still be a keystone slot bound to this link id before any cell is checked.
        if (!(level.m_7702_(link.slot()) instanceof KeystoneSlotEntity slot) || !link.id().equals(slot.link())) {
            return false;
        }
        for (GatewayLayout.Cell cell : GatewayLayout.cells()) {
            BlockPos position = cell.at(link.slot(), link.xAligned());
            // Air cells in the layout must hold portal cells bound to this same link. Every other
            // cell must hold exactly the block named by its material.
            if (cell.material().equals("minecraft:air")) {
                if (!(level.m_7702_(position) instanceof GatewayPortalEntity portal)
                        || !link.id().equals(portal.link())) {
                    return false;
                }
                continue;
            }
            Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(cell.material()));
            if (!level.m_8055_(position).m_60713_(block)) {
                return false;
            }
        }
        return true;
    }

    public static boolean open(ServerLevel source, KeystoneSlotEntity slot, Player player, ItemStack wandStack) {
        // The player must be in this level, within 8 blocks (squared distance 64) of the slot
        // centre, allowed to build, and holding a casting wand.
        if (player.m_9236_() != source || player.m_20238_(slot.m_58899_().m_252807_()) > 64
                || !player.m_36326_() || !(wandStack.m_41720_() instanceof CastingWandItem wand)) {
            return false;
        }
        PocketPlanes.Plane plane = KeystoneItem.resolve(slot.key(), source).orElse(null);
        if (plane == null) {
            return false;
        }
        // X alignment is tried first, so a frame that matches both ways opens as X-aligned.
        boolean xAligned = GatewayLayout.matches(source, slot.m_58899_(), true);
        if (!xAligned && !GatewayLayout.matches(source, slot.m_58899_(), false)) {
            return false;
        }
        // Every cell must pass the level's and the player's interaction checks and lie inside the
        // world border before anything is spent or placed.
        for (GatewayLayout.Cell cell : GatewayLayout.cells()) {
            BlockPos position = cell.at(slot.m_58899_(), xAligned);
            if (!source.m_7966_(player, position)
                    || !player.m_36204_(position, Direction.UP, wandStack)
                    || !source.m_6857_().m_61937_(position)) {
                return false;
            }
        }
        // This wand call passes false as its last argument and runs before any block changes. The
        // call that passes true comes only after every placement event has passed.
        if (!source.m_7966_(player, slot.m_58899_()) || !wand.consumeForPlayer(wandStack, player, costs(), true, true, false)) {
            return false;
        }

        ServerLevel target = source.m_7654_().m_129880_(
                ResourceKey.m_135785_(Registries.f_256858_, PocketPlanes.DIMENSION));
        if (target == null) {
            return false;
        }
        GatewayLinks links = GatewayLinks.get(source.m_7654_());
        GatewayLinks.Link link = links.reserve(UUID.randomUUID(), plane, source.m_46472_().m_135782_(),
                slot.m_58899_(), xAligned).orElse(null);
        if (link == null) {
            return false;
        }

        // A snapshot of each prior block is taken before it is written. From here on, any false
        // return or exception leaves complete unset, so the finally block undoes every write and
        // releases the reservation.
        List<BlockSnapshot> snapshots = new ArrayList<>();
        boolean complete = false;
        try {
            for (GatewayLayout.Cell cell : GatewayLayout.cells()) {
                if (cell.material().equals("minecraft:air")) {
                    portal(source, cell.at(slot.m_58899_(), xAligned), xAligned, link.id(), false, snapshots);
                }
            }
            Direction outward = GatewayLayout.outward(link.side());
            for (BlockPos desired : GatewayLayout.mouth(plane, link.side())) {
                target.m_46745_(desired);
                if (target.m_7702_(desired) != null
                        || target.m_7702_(desired.m_121945_(outward)) != null) {
                    throw new IllegalStateException("Gateway destination occupied by block entity");
                }
                // When outward runs along Z the portal gets AXIS X, so the face lies across the
                // exit direction; for example, outward NORTH gives AXIS X.
                portal(target, desired, outward.m_122434_() == Direction.Axis.Z, link.id(), true, snapshots);
                // The cell just outside the mouth becomes void. The three cells inward are cleared
                // to air as a landing, after refusing any that hold a block entity.
                put(target, desired.m_121945_(outward), PlanarBlocks.VOID.get().m_49966_(), snapshots);
                for (int distance = 1; distance <= 3; distance++) {
                    BlockPos interior = desired.m_5484_(outward.m_122424_(), distance);
                    target.m_46745_(interior);
                    if (target.m_7702_(interior) != null) {
                        throw new IllegalStateException("Gateway landing contains block entity");
                    }
                    put(target, interior, Blocks.f_50016_.m_49966_(), snapshots);
                    // At mouth height 126, each landing cell also gets an arcane stone floor one
                    // block below it.
                    if (desired.m_123342_() == 126 && target.m_7702_(interior.m_7495_()) != null) {
                        throw new IllegalStateException("Gateway landing floor contains block entity");
                    }
                    if (desired.m_123342_() == 126) {
                        put(target, interior.m_7495_(), ForgeRegistries.BLOCKS.getValue(
                                ResourceLocation.parse("thaumcraft:arcane_stone")).m_49966_(), snapshots);
                    }
                }
            }
            // Each recorded write is offered to the block place event as if the player placed it.
            // Any cancellation returns false, which triggers the rollback.
            for (BlockSnapshot snapshot : snapshots) {
                if (ForgeEventFactory.onBlockPlace(player, snapshot, Direction.UP)) {
                    return false;
                }
            }
            if (!wand.consumeForPlayer(wandStack, player, costs(), true, true, true)) {
                return false;
            }
            slot.connected(link.id(), xAligned);
            source.m_5594_(null, slot.m_58899_(), TCSounds.WAND.get(), SoundSource.BLOCKS, 1, 1);
            complete = true;
            return true;
        } catch (RuntimeException e) {
            LogUtils.getLogger().warn("Gateway creation rolled back at {}", slot.m_58899_(), e);
            return false;
        } finally {
            if (!complete) {
                // Restoring newest first means a position written twice ends up with its oldest
                // snapshot, the block that stood there before open began.
                for (int i = snapshots.size() - 1; i >= 0; i--) {
                    snapshots.get(i).restore(true, false);
                }
                links.release(link.id());
            }
        }
    }

    private static void put(ServerLevel level, BlockPos position, BlockState state, List<BlockSnapshot> snapshots) {
        // A position outside the build height or world border throws, which rolls back the whole
        // gateway.
        if (level.m_151570_(position) || !level.m_6857_().m_61937_(position)) {
            throw new IllegalStateException("Gateway outside world bounds");
        }
        snapshots.add(BlockSnapshot.create(level.m_46472_(), level, position));
        // A rejected write is still accepted when the block already holds the requested state.
        if (!level.m_7731_(position, state, 3) && !level.m_8055_(position).equals(state)) {
            throw new IllegalStateException("Gateway block write rejected");
        }
    }

    private static void portal(ServerLevel level, BlockPos position, boolean xAxis, UUID link,
                               boolean inside, List<BlockSnapshot> snapshots) {
        BlockState state = GatewayBlocks.PORTAL.get().m_49966_()
                .m_61124_(GatewayPortalBlock.AXIS, xAxis ? Direction.Axis.X : Direction.Axis.Z);
        put(level, position, state, snapshots);
        // A portal block that lacks its entity throws rather than leaving an unbound cell.
        if (level.m_7702_(position) instanceof GatewayPortalEntity portal) {
            portal.bind(link, inside);
        } else {
            throw new IllegalStateException("Missing gateway portal entity");
        }
    }

    public static void close(MinecraftServer server, UUID id) {
        GatewayLinks data = GatewayLinks.get(server);
        GatewayLinks.Link link = data.get(id).orElse(null);
        if (link == null) {
            return;
        }
        // The link is released before any block work, so it no longer resolves while the cells are
        // being removed.
        data.release(id);
        ServerLevel source = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, link.dimension()));
        // The sound plays only when the slot's chunk is loaded. remove likewise skips unloaded
        // positions, leaving those cells to their own tick check.
        if (source != null && source.m_46805_(link.slot())) {
            source.m_5594_(null, link.slot(), TCSounds.CRAFT_FAIL.get(), SoundSource.BLOCKS, 1, 1);
        }
        if (source != null) {
            for (GatewayLayout.Cell cell : GatewayLayout.cells()) {
                remove(source, cell.at(link.slot(), link.xAligned()), id, false);
            }
        }
        PocketPlanes.Plane plane = PocketPlanes.get(server).get(link.plane())
                .filter(current -> current.allocation().equals(link.allocation())).orElse(null);
        ServerLevel target = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, PocketPlanes.DIMENSION));
        if (plane != null && target != null) {
            for (BlockPos position : GatewayLayout.mouth(plane, link.side())) {
                remove(target, position, id, true);
            }
        }
    }

    private static void remove(ServerLevel level, BlockPos position, UUID id, boolean inside) {
        if (!level.m_46805_(position)) {
            return;
        }
        // Only cells bound to this id are replaced, so other gateways nearby are left alone.
        if (level.m_7702_(position) instanceof GatewayPortalEntity portal
                && id.equals(portal.link())) {
            level.m_46597_(position, inside
                    ? PlanarBlocks.VOID.get().m_49966_()
                    : Blocks.f_50016_.m_49966_());
        }
    }

    public static void travel(ServerLevel level, ServerPlayer player, UUID id, boolean inside) {
        if (player.m_20159_() || player.m_20160_() || player.m_5833_()) {
            return;
        }
        // Time is read from the overworld, so the cooldown is compared against one clock in every
        // dimension.
        long now = player.f_8924_.m_129783_().m_46467_();
        CompoundTag persistent = player.getPersistentData();
        String cooldown = "thaumichorizons:plane_cooldown";
        // Each touch during the cooldown pushes it 10 ticks past now, so a player must stay out of
        // the portal for 10 ticks before travelling again. For example, travel at 1000 sets 1010,
        // and a touch at 1005 moves it to 1015.
        if (persistent.m_128454_(cooldown) > now) {
            persistent.m_128356_(cooldown, now + 10);
            return;
        }
        GatewayLinks.Link link = GatewayLinks.get(player.f_8924_).get(id).orElse(null);
        if (link == null) {
            return;
        }
        PocketPlanes.Plane plane = PocketPlanes.get(player.f_8924_).get(link.plane())
                .filter(PocketPlanes.Plane::ready)
                .filter(current -> current.allocation().equals(link.allocation())).orElse(null);
        if (plane == null) {
            return;
        }
        ServerLevel source = player.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, link.dimension()));
        if (source == null) {
            return;
        }
        // Frame chunks are loaded before the check, so an unloaded frame is not taken for a broken
        // one and closed.
        for (GatewayLayout.Cell cell : GatewayLayout.cells()) {
            source.m_46745_(cell.at(link.slot(), link.xAligned()));
        }
        if (!validOpenFrame(source, link)) {
            close(player.f_8924_, id);
            return;
        }
        // Inside cells lead back to the frame's dimension, and outer cells lead into the plane
        // dimension.
        ServerLevel destination = inside ? source : player.f_8924_.m_129880_(
                ResourceKey.m_135785_(Registries.f_256858_, PocketPlanes.DIMENSION));
        if (destination == null) {
            return;
        }
        Direction outward = GatewayLayout.outward(link.side());
        // Leaving the plane lands 3 blocks below the slot. Entering lands radius minus 1 blocks
        // from the centre toward the mouth and 2 blocks down; for example, centre (0,64,0) with
        // radius 8 and outward NORTH gives (0,62,-7).
        BlockPos desired = inside
                ? link.slot().m_6625_(3)
                : plane.center().m_5484_(outward, plane.parameters().radius() - 1).m_6625_(2);
        // With no position found, the player stays put and no cooldown is set.
        Optional<Vec3> safe = PlaneTravel.safePosition(destination, desired, player);
        if (safe.isEmpty()) {
            return;
        }
        Vec3 at = safe.get();
        player.m_6915_();
        player.m_8999_(destination, at.f_82479_, at.f_82480_, at.f_82481_,
                inside ? link.xAligned() ? 0 : 270 : outward.m_122424_().m_122435_(), 0);
        // Velocity and fall distance are cleared so neither carries through the jump.
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0;
        persistent.m_128356_(cooldown, now + 10);
    }
}
