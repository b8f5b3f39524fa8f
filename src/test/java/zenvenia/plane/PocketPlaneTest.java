/*
 * Covers how pocket planes are made and used. A primordial pearl dropped into a stable vortex is
 * held in escrow while PocketPlanes builds the plane stage by stage, and removing the vortex early
 * cancels the plane and refunds the pearl. PlaneRefunds hands out queued refunds one per tick
 * under name-based entity ids. Rifts carry the player in and out after a cooldown, and rain leaves
 * the pocket level unchanged. The static helpers are also used by the other plane tests; three
 * tests turn POCKET_PLANES on and set it back to off in finally.
 */
package zenvenia.plane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.TCItems;
import zenvenia.LegacyConfig;

class PocketPlaneTest {
    /** The driver, the player fresh at (5000, 64, z): each test has its own z. */
    static Driver start(int z) throws Exception {
        // Starts the driver on the target/run directory and resets the player; the z argument
        // keeps each test's builds apart.
        Driver d = Driver.start(Path.of("target/run"), null);
        d.reset(5000, z);
        return d;
    }

    static ServerLevel pocket(Driver d) {
        // Looks up the pocket dimension's level on the server under PocketPlanes.DIMENSION.
        return d.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, PocketPlanes.DIMENSION));
    }

    /** A stable vortex at (5006, 65, z + 4) holding 20 herba (radius 32, one dust layer), the player beside it facing it. */
    static VortexEntity stableVortex(Driver d, int z) {
        // The vortex item is used on the stone's top face, so the vortex block ends up at y 65
        // above it.
        d.run("place 5006 64 " + (z + 4) + " minecraft:stone");
        d.run("give thaumichorizons:vortex_stable");
        d.run("click 5006 64 " + (z + 4) + " up");
        // A second stone one block south gives the player footing next to the vortex.
        d.run("place 5006 63 " + (z + 5) + " minecraft:stone");
        d.run("tp 5006.5 64 " + (z + 5) + ".5");
        d.run("look 180 0");
        VortexEntity vortex = (VortexEntity) d.level().m_7702_(new BlockPos(5006, 65, z + 4));
        AspectAmounts aspects = new AspectAmounts();
        aspects.merge(TCAspects.catalog().require("herba"), 20);
        vortex.initialize(aspects, true);
        d.tick(50);
        return vortex;
    }

    static PocketPlanes.Plane plane(Driver d, VortexEntity vortex) {
        // Fails the test if no plane exists for the vortex's plane id.
        return PocketPlanes.get(d.server).get(vortex.planeId()).orElseThrow();
    }

    /** A pearl thrown into a stable vortex, the plane's generation then brought to its last stage: a ready plane. */
    static PocketPlanes.Plane readyPlane(Driver d, VortexEntity vortex) {
        d.run("give thaumcraft:primordial_pearl");
        d.run("drop");
        d.tick(2);
        // Generation is forced to arrival_portal, the last stage in the order the first test
        // records; two more ticks then give a ready plane.
        PocketPlanes.get(d.server).progress(vortex.planeId(), "arrival_portal", 0, false);
        d.tick(2);
        return plane(d, vortex);
    }

    private static List<ItemEntity> pearls(Driver d, BlockPos at) {
        // Gathers primordial pearl item entities within 2 blocks of the given position.
        return d.level().m_6443_(ItemEntity.class, new AABB(at).m_82400_(2), item -> item.m_32055_().m_150930_(TCItems.PRIMORDIAL_PEARL.get()));
    }

    @Test
    void aPearlInAStableVortexReservesAPlaneThatIsBuiltStageByStage() throws Exception {
        Driver d = start(192);
        VortexEntity source = stableVortex(d, 192);
        LegacyConfig.POCKET_PLANES.set(true);
        try {
            d.run("give thaumcraft:primordial_pearl");
            d.run("drop");
            d.tick(1);
            // After one tick the vortex holds the pearl in escrow and no pearl item lies near it.
            assertTrue(source.hasEscrow() && pearls(d, source.m_58899_()).isEmpty());
            PocketPlanes.Plane plane = plane(d, source);
            assertEquals(32, plane.parameters().radius());
            Set<String> stages = new LinkedHashSet<>();
            // The plane is fetched again after every tick instead of being reused; stages are
            // recorded in order of first sight, for at most 1000 ticks.
            for (int i = 0; i < 1000 && !plane.ready(); i++) {
                stages.add(plane.stage());
                d.tick(1);
                plane = plane(d, source);
            }
            assertEquals(List.of("biomes", "layers", "caves", "pockets", "rings", "boundary", "arrival_portal"), List.copyOf(stages));
            assertTrue(plane.ready());
            assertFalse(source.hasEscrow(), "the pearl is consumed");
            ServerLevel pocket = pocket(d);
            BlockPos center = plane.center();
            assertEquals(pocket.m_9598_().m_175515_(Registries.f_256952_).m_7745_(new ResourceLocation("forest")),
                    pocket.m_204166_(center).m_203334_(), "the plane's biome");
            int dust = 0;
            // Caves may carve through one column, so the stratum is looked for under a 5 x 5 patch.
            for (int y = 96; y <= 128; y++) for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++)
                if (pocket.m_8055_(center.m_7918_(dx, y - 128, dz)).m_60713_(PlanarBlocks.DUST.get())) dust++;
            assertTrue(dust > 50, "a dust stratum under the center");
            assertTrue(pocket.m_8055_(center.m_6630_(32)).m_60713_(PlanarBlocks.VOID.get()), "the boundary shell");
            // Every point from PlaneShell.points(32) lies within 1 of radius 32 and holds void in
            // the pocket level.
            assertTrue(PlaneShell.points(32).stream().allMatch(p -> Math.abs(Math.sqrt(p.x() * p.x() + p.y() * p.y() + p.z() * p.z()) - 32) < 1
                    && pocket.m_8055_(center.m_7918_(p.x(), p.y(), p.z())).m_60713_(PlanarBlocks.VOID.get())), "every shell block lies on the sphere");
            assertEquals("thaumcraft:arcane_stone", BuiltInRegistries.f_256975_.m_7981_(pocket.m_8055_(center.m_7918_(2, 0, -2)).m_60734_()).toString());
            // The arrival vortex sits one block above the center, has the cheat flag and shares
            // the plane's id and allocation.
            VortexEntity arrival = (VortexEntity) pocket.m_7702_(center.m_7494_());
            assertTrue(arrival.cheat() && arrival.planeId() == plane.id() && plane.allocation().equals(arrival.allocation()));
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
            // Setting the source vortex's block to air keeps it out of later tests.
            d.level().m_46597_(source.m_58899_(), Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void removingTheVortexBeforeThePlaneIsReadyCancelsItAndRefundsThePearl() throws Exception {
        Driver d = start(224);
        VortexEntity source = stableVortex(d, 224);
        LegacyConfig.POCKET_PLANES.set(true);
        try {
            d.run("give thaumcraft:primordial_pearl");
            d.run("drop");
            d.tick(1);
            int id = source.planeId();
            UUID allocation = source.allocation();
            // Setting the vortex's block to air before the plane is ready marks the plane
            // cancelled at once, and the refund appears on the next tick.
            d.level().m_46597_(source.m_58899_(), Blocks.f_50016_.m_49966_());
            assertEquals("cancelled", PocketPlanes.get(d.server).get(id).orElseThrow().stage());
            d.tick(1);
            List<ItemEntity> refund = pearls(d, source.m_58899_());
            assertEquals(1, refund.size());
            // The refund's entity id is a name-based UUID built from the allocation plus
            // ":pearl-refund", so one allocation always gives the same id.
            assertEquals(UUID.nameUUIDFromBytes((allocation + ":pearl-refund").getBytes(StandardCharsets.UTF_8)), refund.get(0).m_20148_());
            assertTrue(refund.get(0).m_20147_(), "invulnerable");
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
        }
    }

    @Test
    void refundsAreDeliveredOneATickAndNeverTwice() throws Exception {
        Driver d = start(256);
        PlaneRefunds refunds = PlaneRefunds.get(d.server);
        BlockPos at = new BlockPos(5003, 64, 258);
        UUID first = UUID.randomUUID(), lying = UUID.randomUUID();
        // Four requests: first twice, which counts once, one random id, and lying with a stack of
        // 2; the empty stack below is not queued, which leaves 3 pending.
        for (UUID id : List.of(first, first, UUID.randomUUID(), lying))
            refunds.enqueue(id, d.level().m_46472_().m_135782_(), at, new ItemStack(TCItems.PRIMORDIAL_PEARL.get(), id == lying ? 2 : 1));
        refunds.enqueue(UUID.randomUUID(), d.level().m_46472_().m_135782_(), at, ItemStack.f_41583_);
        assertEquals(3, refunds.pendingCount(), "one per request, none empty");
        // The last one's item already lies in the world: it is only dequeued.
        ItemEntity item = new ItemEntity(d.level(), 5003.5, 64, 258.5, new ItemStack(TCItems.PRIMORDIAL_PEARL.get()));
        // A pearl carrying lying's refund id is spawned by hand, so that entry's item already lies
        // in the world.
        item.m_20084_(UUID.nameUUIDFromBytes((lying + ":pearl-refund").getBytes(StandardCharsets.UTF_8)));
        d.level().m_7967_(item);
        // One delivery per tick: the hand-placed pearl plus one new pearl gives 2, and the next
        // tick gives 3.
        for (int n = 2; n <= 3; n++) {
            d.tick(1);
            assertEquals(n, pearls(d, at).size());
        }
        // The third tick only dequeues lying without spawning its stack of 2, so all three pearls
        // have a count of 1.
        d.tick(1);
        assertEquals(0, refunds.pendingCount());
        assertEquals(3, pearls(d, at).stream().filter(e -> e.m_32055_().m_41613_() == 1).count());
        pearls(d, at).forEach(ItemEntity::m_146870_);
    }

    @Test
    void aPlayerTouchingTheRiftsTravelsInAndOutAfterTheCooldown() throws Exception {
        Driver d = start(288);
        VortexEntity source = stableVortex(d, 288);
        LegacyConfig.POCKET_PLANES.set(true);
        try {
            PocketPlanes.Plane plane = readyPlane(d, source);
            assertTrue(plane.ready());
            LegacyConfig.POCKET_PLANES.set(false);
            // The source rift is at (5006, 65, 292); with the switch off, 2 ticks inside it leave
            // the player in the overworld, and once the switch is on the next 2 ticks carry them
            // in.
            d.run("tp 5006.5 65 292.5");
            d.tick(2);
            assertEquals(d.server.m_129783_(), d.level(), "entry is refused with pocket planes off");
            LegacyConfig.POCKET_PLANES.set(true);
            d.tick(2);
            assertEquals(pocket(d), d.level());
            assertTrue(d.player.m_20183_().m_123331_(plane.center().m_7494_()) <= 64);
            // Exit is allowed with the switch off. Standing on the arrival rift keeps the cooldown
            // running; the player must stay off it for 10 ticks.
            LegacyConfig.POCKET_PLANES.set(false);
            // on is the arrival rift's block at x 0; off is 2 blocks over in both x and z.
            String on = "tp 0.5 129 " + plane.center().m_123343_() + ".5", off = "tp 2.5 129 " + (plane.center().m_123343_() + 2) + ".5";
            d.run(on);
            // 250 ticks standing on the rift still don't end the cooldown.
            d.tick(250);
            assertEquals(pocket(d), d.level(), "still cooling down");
            d.run(off);
            d.tick(5);
            d.run(on);
            d.tick(2);
            assertEquals(pocket(d), d.level(), "off for only 5 ticks");
            d.run(off);
            // 12 ticks off the rift exceed the 10 needed, so stepping back on returns the player
            // near the source vortex.
            d.tick(12);
            d.run(on);
            d.tick(2);
            assertEquals(d.server.m_129783_(), d.level());
            assertTrue(d.player.m_20183_().m_123331_(source.m_58899_()) <= 64);
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
            d.level().m_46597_(source.m_58899_(), Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void rainFreezesColdWaterAndSnowsEverywhereButInThePocketPlane() throws Exception {
        Driver d = start(448);
        var snowy = d.level().m_9598_().m_175515_(Registries.f_256952_).m_246971_(
                ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("snowy_plains")));
        List<ServerLevel> levels = List.of(d.level(), pocket(d));
        for (ServerLevel level : levels) {
            // Chunk coordinates 313 and 28 times 16 give x 5008 and z 448, the corner of the 16 x
            // 16 patch filled below; each level gets snowy_plains there.
            level.m_6325_(313, 28).m_183442_((x, y, z, climate) -> snowy, net.minecraft.world.level.biome.Climate.m_207841_());
            for (int x = 5008; x < 5024; x++) for (int z = 448; z < 464; z++)
                level.m_46597_(new BlockPos(x, 60, z), (x % 2 == 0 ? Blocks.f_49990_ : Blocks.f_50069_).m_49966_());
        }
        d.run("weather rain");
        d.tick(200);
        d.run("weather clear");
        for (ServerLevel level : levels) {
            int changed = 0;
            for (int x = 5008; x < 5024; x++) for (int z = 448; z < 464; z++)
                if (level.m_8055_(new BlockPos(x, 60, z)).m_60713_(Blocks.f_50126_) || level.m_8055_(new BlockPos(x, 61, z)).m_60713_(Blocks.f_50125_)) changed++;
            // After 200 rain ticks the overworld must show at least one changed column, and the
            // pocket level none.
            assertEquals(level == d.level(), changed > 0, level.toString());
        }
    }
}
