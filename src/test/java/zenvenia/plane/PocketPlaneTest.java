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
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.TCItems;
import zenvenia.LegacyConfig;

class PocketPlaneTest {
    private static Driver start(int z) throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(5000, z);
        return driver;
    }

    static ServerLevel pocket(Driver driver) {
        return driver.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, PocketPlanes.DIMENSION));
    }

    /** A stable vortex at (5006, 65, z + 4) holding 20 herba (radius 32, one dust layer), the player beside it facing it. */
    static VortexEntity stableVortex(Driver driver, int z) {
        driver.run("place 5006 64 " + (z + 4) + " minecraft:stone");
        driver.run("give thaumichorizons:vortex_stable");
        driver.run("click 5006 64 " + (z + 4) + " up");
        driver.run("place 5006 63 " + (z + 5) + " minecraft:stone");
        driver.run("tp 5006.5 64 " + (z + 5) + ".5");
        driver.run("look 180 0");
        VortexEntity vortex = (VortexEntity) driver.level().m_7702_(new BlockPos(5006, 65, z + 4));
        AspectAmounts aspects = new AspectAmounts();
        aspects.merge(TCAspects.catalog().require("herba"), 20);
        vortex.initialize(aspects, true);
        driver.tick(50);
        return vortex;
    }

    static PocketPlanes.Plane plane(Driver driver, VortexEntity vortex) {
        return PocketPlanes.get(driver.server).get(vortex.planeId()).orElseThrow();
    }

    /** A pearl thrown into a stable vortex, the plane's generation then brought to its last stage: a ready plane. */
    static PocketPlanes.Plane readyPlane(Driver driver, VortexEntity vortex) {
        driver.run("give thaumcraft:primordial_pearl");
        driver.run("drop");
        driver.tick(2);
        PocketPlanes.get(driver.server).progress(vortex.planeId(), "arrival_portal", 0, false);
        driver.tick(2);
        return plane(driver, vortex);
    }

    private static List<ItemEntity> pearls(Driver driver, BlockPos at) {
        return driver.level().m_6443_(ItemEntity.class, new AABB(at).m_82400_(2), item -> item.m_32055_().m_150930_(TCItems.PRIMORDIAL_PEARL.get()));
    }

    @Test
    void aPearlInAStableVortexReservesAPlaneThatIsBuiltStageByStage() throws Exception {
        Driver driver = start(192);
        VortexEntity source = stableVortex(driver, 192);
        driver.run("give thaumcraft:primordial_pearl");
        driver.run("drop");
        driver.tick(2);
        assertEquals(-1, source.planeId(), "pocket planes are off");
        assertEquals(1, pearls(driver, source.m_58899_()).size());
        pearls(driver, source.m_58899_()).get(0).m_146870_();
        LegacyConfig.POCKET_PLANES.set(true);
        try {
            driver.run("give thaumcraft:primordial_pearl");
            driver.run("drop");
            driver.tick(1);
            assertTrue(source.hasEscrow() && pearls(driver, source.m_58899_()).isEmpty());
            PocketPlanes.Plane plane = plane(driver, source);
            assertEquals(32, plane.parameters().radius());
            Set<String> stages = new LinkedHashSet<>();
            for (int i = 0; i < 1000 && !plane.ready(); i++) {
                stages.add(plane.stage());
                driver.tick(1);
                plane = plane(driver, source);
            }
            assertEquals(List.of("biomes", "layers", "caves", "pockets", "rings", "boundary", "arrival_portal"), List.copyOf(stages));
            assertTrue(plane.ready());
            assertFalse(source.hasEscrow(), "the pearl is consumed");
            ServerLevel pocket = pocket(driver);
            BlockPos center = plane.center();
            assertEquals(pocket.m_9598_().m_175515_(Registries.f_256952_).m_7745_(new net.minecraft.resources.ResourceLocation("forest")),
                    pocket.m_204166_(center).m_203334_(), "the plane's biome");
            int dust = 0;
            for (int y = 96; y <= 128; y++) if (pocket.m_8055_(center.m_6625_(128 - y)).m_60713_(PlanarBlocks.DUST.get())) dust++;
            assertTrue(dust > 10, "a dust stratum under the center");
            assertTrue(pocket.m_8055_(center.m_6630_(32)).m_60713_(PlanarBlocks.VOID.get()), "the boundary shell");
            assertEquals("thaumcraft:arcane_stone", net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(pocket.m_8055_(center.m_7918_(2, 0, -2)).m_60734_()).toString());
            VortexEntity arrival = (VortexEntity) pocket.m_7702_(center.m_7494_());
            assertTrue(arrival.cheat() && arrival.planeId() == plane.id() && plane.allocation().equals(arrival.allocation()));
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
            driver.level().m_46597_(source.m_58899_(), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void removingTheVortexBeforeThePlaneIsReadyCancelsItAndRefundsThePearl() throws Exception {
        Driver driver = start(224);
        VortexEntity source = stableVortex(driver, 224);
        LegacyConfig.POCKET_PLANES.set(true);
        try {
            driver.run("give thaumcraft:primordial_pearl");
            driver.run("drop");
            driver.tick(1);
            int id = source.planeId();
            UUID allocation = source.allocation();
            driver.level().m_46597_(source.m_58899_(), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
            assertEquals("cancelled", PocketPlanes.get(driver.server).get(id).orElseThrow().stage());
            driver.tick(1);
            List<ItemEntity> refund = pearls(driver, source.m_58899_());
            assertEquals(1, refund.size());
            assertEquals(UUID.nameUUIDFromBytes((allocation + ":pearl-refund").getBytes(StandardCharsets.UTF_8)), refund.get(0).m_20148_());
            assertTrue(refund.get(0).m_20147_(), "invulnerable");
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
        }
    }

    @Test
    void refundsAreDeliveredOneATickAndNeverTwice() throws Exception {
        Driver driver = start(256);
        PlaneRefunds refunds = PlaneRefunds.get(driver.server);
        BlockPos at = new BlockPos(5003, 64, 258);
        UUID first = UUID.randomUUID(), second = UUID.randomUUID(), delivered = UUID.randomUUID();
        refunds.enqueue(first, driver.level().m_46472_().m_135782_(), at, new ItemStack(TCItems.PRIMORDIAL_PEARL.get()));
        refunds.enqueue(first, driver.level().m_46472_().m_135782_(), at, new ItemStack(TCItems.PRIMORDIAL_PEARL.get(), 5));
        refunds.enqueue(second, driver.level().m_46472_().m_135782_(), at, new ItemStack(TCItems.PRIMORDIAL_PEARL.get()));
        refunds.enqueue(UUID.randomUUID(), driver.level().m_46472_().m_135782_(), at, ItemStack.f_41583_);
        assertEquals(2, refunds.pendingCount());
        driver.tick(1);
        assertEquals(1, pearls(driver, at).size());
        driver.tick(1);
        assertEquals(2, pearls(driver, at).size());
        assertEquals(0, refunds.pendingCount());
        assertTrue(pearls(driver, at).stream().allMatch(item -> item.m_32055_().m_41613_() == 1));
        // A refund whose item already lies in the world is only dequeued.
        ItemEntity lying = new ItemEntity(driver.level(), 5003.5, 64, 258.5, new ItemStack(TCItems.PRIMORDIAL_PEARL.get()));
        lying.m_20084_(UUID.nameUUIDFromBytes((delivered + ":pearl-refund").getBytes(StandardCharsets.UTF_8)));
        driver.level().m_7967_(lying);
        refunds.enqueue(delivered, driver.level().m_46472_().m_135782_(), at, new ItemStack(TCItems.PRIMORDIAL_PEARL.get()));
        driver.tick(1);
        assertEquals(0, refunds.pendingCount());
        assertEquals(3, pearls(driver, at).size());
        pearls(driver, at).forEach(ItemEntity::m_146870_);
    }

    @Test
    void aPlayerTouchingTheRiftsTravelsInAndOutAfterTheCooldown() throws Exception {
        Driver driver = start(288);
        VortexEntity source = stableVortex(driver, 288);
        LegacyConfig.POCKET_PLANES.set(true);
        try {
            PocketPlanes.Plane plane = readyPlane(driver, source);
            assertTrue(plane.ready());
            LegacyConfig.POCKET_PLANES.set(false);
            driver.run("tp 5006.5 65 292.5");
            driver.tick(2);
            assertEquals(driver.server.m_129783_(), driver.level(), "entry is refused with pocket planes off");
            LegacyConfig.POCKET_PLANES.set(true);
            driver.tick(2);
            assertEquals(pocket(driver), driver.level());
            assertTrue(driver.player.m_20183_().m_123331_(plane.center().m_7494_()) <= 64);
            // Exit is allowed with the switch off. Standing on the arrival rift keeps the cooldown
            // running; the player must stay off it for 10 ticks.
            LegacyConfig.POCKET_PLANES.set(false);
            String on = "tp 0.5 129 " + plane.center().m_123343_() + ".5", off = "tp 2.5 129 " + (plane.center().m_123343_() + 2) + ".5";
            driver.run(on);
            driver.tick(250);
            assertEquals(pocket(driver), driver.level(), "still cooling down");
            driver.run(off);
            driver.tick(5);
            driver.run(on);
            driver.tick(2);
            assertEquals(pocket(driver), driver.level(), "off for only 5 ticks");
            driver.run(off);
            driver.tick(12);
            driver.run(on);
            driver.tick(2);
            assertEquals(driver.server.m_129783_(), driver.level());
            assertTrue(driver.player.m_20183_().m_123331_(source.m_58899_()) <= 64);
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
            driver.level().m_46597_(source.m_58899_(), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
        }
    }
}
