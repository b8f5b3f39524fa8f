/*
 * Checks the mod's boats in a live world: placing one from the item, rowing against an oak boat,
 * the speed cap, fall damage and floating on lava. Each test starts the driver itself and resets
 * at x 1000 with its own z, building a fluid channel in front of the player where needed.
 */
package zenvenia.boat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Driver;
import standin.MobHost;
import zenvenia.Horizons;

class HorizonsBoatTest {
    /**
     * Creates an entity of the type at the spot with zero yaw and pitch, adds it to the level and
     * has the player interact with it to board.
     */
    private static Entity ride(Driver driver, EntityType<?> type, double x, double y, double z) {
        Entity boat = type.m_20615_(driver.level());
        boat.m_7678_(x, y, z, 0, 0);
        driver.level().m_7967_(boat);
        driver.run("interact " + boat.m_19879_());
        return boat;
    }

    /**
     * Lays a stone floor at y 62, five blocks wide, and fills the middle three at y 63 with the
     * fluid, from 2 to 40 blocks past z.
     */
    private static void pool(Driver driver, int z, String fluid) {
        for (int x = 998; x <= 1002; x++) for (int dz = 2; dz <= 40; dz++) driver.run("place " + x + " 62 " + (z + dz) + " minecraft:stone");
        for (int x = 999; x <= 1001; x++) for (int dz = 2; dz <= 40; dz++) driver.run("place " + x + " 63 " + (z + dz) + " " + fluid);
    }

    @Test
    void theItemPlacesABoatWhereThePlayerLooks() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 416);
        driver.run("give thaumichorizons:boat_thaumium");
        driver.run("look 0 -90");
        // Looking straight up there is nothing to place on, so the first output line is PASS.
        assertEquals("PASS", driver.run("use").lines().findFirst().orElseThrow());
        driver.run("look 0 60");
        // Looking down places the boat and empties the hand.
        assertTrue(driver.run("use").endsWith("held 0 minecraft:air"));
        String boat = driver.run("entities 4").lines().filter(line -> line.contains("thaumichorizons:boat_thaumium")).findFirst().orElseThrow();
        // Hits the boat until the answer is no longer hit, at most 20 times, ticking between hits.
        for (int i = 0; i < 20 && driver.run("attack " + boat.split(" ")[0]).equals("hit"); i++) driver.tick(1);
        var dropped = driver.level().m_6443_(net.minecraft.world.entity.item.ItemEntity.class, driver.player.m_20191_().m_82400_(4), e -> true);
        // Moves every drop onto the player so pickup does not depend on where the drops fell.
        dropped.forEach(item -> item.m_6021_(driver.player.m_20185_(), driver.player.m_20186_(), driver.player.m_20189_()));
        driver.tick(20);
        assertTrue(driver.run("inv").contains("thaumichorizons:boat_thaumium"), driver.run("entities 4"));
    }

    @Test
    void itRowsFasterThanAnOakBoatUpToTheCapAndTakesNoFall() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        int z = 448;
        driver.reset(1000, z);
        pool(driver, z, "minecraft:water");
        // The oak boat sets the baseline: the distance it moves along z in 20 ticks of forward
        // paddling.
        Entity oak = ride(driver, EntityType.f_20552_, 1000.5, 63.9, z + 3.5);
        MobHost.paddle(driver.player, false, false, true, false);
        driver.tick(20);
        double oakWay = oak.m_20189_() - (z + 3.5);
        // The rider dismounts and the oak boat is removed so the greatwood boat starts from the
        // same spot with the same input.
        driver.player.m_8127_();
        oak.m_146870_();
        Entity boat = ride(driver, Horizons.GREATWOOD_BOAT.get(), 1000.5, 63.9, z + 3.5);
        MobHost.paddle(driver.player, false, false, true, false);
        driver.tick(20);
        assertTrue(boat.m_20189_() - (z + 3.5) > oakWay, oakWay + " " + (boat.m_20189_() - z - 3.5));
        // A speed of 2 along z must be cut to 0.45 after one tick.
        boat.m_20256_(new Vec3(0, 0, 2));
        driver.tick(1);
        assertTrue(Math.hypot(boat.m_20184_().f_82479_, boat.m_20184_().f_82481_) <= 0.45 + 1e-9);
        MobHost.paddle(driver.player, false, false, false, false);
        // Without input, the boat is lifted to y 90 above z + 0.5, before the pool, and left to
        // fall for 60 ticks: it must survive and land below 65.1 while the rider keeps full
        // health.
        boat.m_6034_(1000.5, 90, z + 0.5);
        boat.m_20256_(Vec3.f_82478_);
        driver.tick(60);
        assertTrue(boat.m_6084_() && boat.m_20186_() < 65.1, boat.m_20182_() + " " + driver.player.m_20182_());
        assertEquals(driver.player.m_21233_(), driver.player.m_21223_());
    }

    @Test
    void theThaumiumBoatFloatsOnLavaAndShieldsItsRider() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        int z = 480;
        driver.reset(1000, z);
        pool(driver, z, "minecraft:lava");
        // The thaumium boat starts on lava in the middle of the channel.
        Entity boat = ride(driver, Horizons.THAUMIUM_BOAT.get(), 1000.5, 63.5, z + 10.5);
        driver.tick(40);
        assertTrue(boat.m_6084_() && boat.m_20186_() > 63.5);
        // After 40 ticks the boat still exists above its start height, and the rider has the
        // effect checked here and has taken no damage.
        assertTrue(driver.player.m_21023_(MobEffects.f_19607_));
        assertEquals(driver.player.m_21233_(), driver.player.m_21223_());
    }
}
