/*
 * Runs pocket-plane generation incrementally on the server tick. At the end of each tick it picks
 * the first plane that is not ready, cancelled or failed and advances it by one stage step. A Job
 * holding the strata, underground and envelope writers is cached per server and rebuilt whenever a
 * different plane comes first, so the precomputed point lists carry over between ticks. Progress
 * itself lives in the saved PocketPlanes stage and cursor, not in the Job. A RuntimeException
 * moves the plane to a failed stage that retry can undo.
 */
package zenvenia.plane;

import com.mojang.logging.LogUtils;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

import zenvenia.LegacyConfig;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class PlaneGeneration {
    /**
     * Keyed by server identity; it holds at most one Job per server, for the plane last advanced.
     */
    private static final Map<MinecraftServer, Job> ACTIVE = new IdentityHashMap<>();
    private static final Logger LOG = LogUtils.getLogger();

    /**
     * Bundles the three writers for one plane, all built from the same plane data; id tells
     * whether the cached job still matches.
     */
    private record Job(int id, PlaneStrataWriter layers, PlaneUndergroundWriter underground, PlaneEnvelopeWriter envelope) {
        Job(PocketPlanes.Plane plane) { this(plane.id(), new PlaneStrataWriter(plane), new PlaneUndergroundWriter(plane), new PlaneEnvelopeWriter(plane)); }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !LegacyConfig.pocket()) return;
        MinecraftServer server = event.getServer();
        PocketPlanes data = PocketPlanes.get(server);
        var pending = data.all().stream().filter(p -> !p.ready() && !p.stage().equals("cancelled") && !p.stage().startsWith("failed/")).findFirst();
        // With nothing left to build, the cached job is dropped.
        if (pending.isEmpty()) { ACTIVE.remove(server); return; }
        PocketPlanes.Plane plane = pending.get();
        ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, PocketPlanes.DIMENSION));
        // If the pocket dimension is not loaded, the tick is skipped and the plane keeps its stage
        // and cursor.
        if (level == null) return;
        try {
            Job job = ACTIVE.get(server);
            // A new job is built when none is cached or a different plane is now first in line.
            if (job == null || job.id() != plane.id()) ACTIVE.put(server, job = new Job(plane));
            advance(level, data, plane, job);
        } catch (RuntimeException ex) {
            // The cursor is kept with the failed marker so a retry resumes from the same point.
            data.progress(plane.id(), "failed/" + plane.stage(), plane.cursor(), false);
            // Removing the job means the writers are rebuilt from the plane data on the next
            // attempt.
            ACTIVE.remove(server);
            LOG.error("Pocket plane {} paused at {}:{}", plane.id(), plane.stage(), plane.cursor(), ex);
        }
    }

    /**
     * Performs one step of the current stage and stores the next stage and cursor, resetting the
     * cursor to 0 whenever the stage changes. Stages run biomes, layers, caves, pockets, rings,
     * boundary, arrival_portal.
     */
    private static void advance(ServerLevel level, PocketPlanes data, PocketPlanes.Plane plane, Job job) {
        long cursor = plane.cursor();
        switch (plane.stage()) {
            case "biomes" -> {
                // One chunk per tick: with 36 chunks, the cursor reaches 36 after 36 ticks and the
                // stage moves to layers.
                job.envelope.biome(level, (int) cursor);
                long next = cursor + 1;
                data.progress(plane.id(), next >= job.envelope.biomeCount() ? "layers" : "biomes", next >= job.envelope.biomeCount() ? 0 : next, false);
            }
            case "layers" -> {
                // Up to 16 units per tick; the strata writer returns the new cursor.
                long next = job.layers.write(level, cursor, 16);
                data.progress(plane.id(), next >= job.layers.size() ? "caves" : "layers", next >= job.layers.size() ? 0 : next, false);
            }
            case "caves" -> {
                // The guard lets a plane with zero caves pass through: cursor 0 writes nothing,
                // and next 1 is already past the count.
                if (cursor < job.underground.caveCount()) job.underground.writeCave(level, (int) cursor);
                long next = cursor + 1;
                data.progress(plane.id(), next >= job.underground.caveCount() ? "pockets" : "caves", next >= job.underground.caveCount() ? 0 : next, false);
            }
            case "pockets" -> {
                // Up to 32 pockets per tick. With zero pockets, next is 0, the loop does nothing
                // and the stage moves on.
                long next = Math.min(job.underground.pocketCount(), cursor + 32);
                for (long i = cursor; i < next; ++i) job.underground.writePocket(level, (int) i);
                data.progress(plane.id(), next >= job.underground.pocketCount() ? "rings" : "pockets", next >= job.underground.pocketCount() ? 0 : next, false);
            }
            case "rings" -> {
                // 2048 shell points per tick; the boundary stage uses the same budget.
                long next = job.envelope.rings(level, cursor, 2048);
                data.progress(plane.id(), next >= job.envelope.ringCount() ? "boundary" : "rings", next >= job.envelope.ringCount() ? 0 : next, false);
            }
            case "boundary" -> {
                long next = job.envelope.boundary(level, cursor, 2048);
                data.progress(plane.id(), next >= job.envelope.boundaryCount() ? "arrival_portal" : "boundary", next >= job.envelope.boundaryCount() ? 0 : next, false);
            }
            // The last stage is handed to PlaneTravel.complete; this method stores no progress for
            // it.
            case "arrival_portal" -> PlaneTravel.complete(level, data, plane);
            // An unknown stage throws, which the tick handler stores as failed/ plus that stage
            // name.
            default -> throw new IllegalStateException("Unknown generation stage " + plane.stage());
        }
    }

    /** Puts a failed plane back into the stage it failed in, keeping its cursor. */
    public static void retry(MinecraftServer server, int id) {
        PocketPlanes data = PocketPlanes.get(server);
        // An unknown id throws from orElseThrow.
        PocketPlanes.Plane plane = data.get(id).orElseThrow();
        // Only failed planes change. For example, failed/rings at cursor 4096 goes back to rings
        // at 4096.
        if (plane.stage().startsWith("failed/")) {
            data.progress(id, plane.stage().substring("failed/".length()), plane.cursor(), false);
            ACTIVE.remove(server);
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) { ACTIVE.remove(event.getServer()); }
}
