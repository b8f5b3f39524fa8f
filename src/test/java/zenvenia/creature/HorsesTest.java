/*
 * Tests infused horses in a Driver-run level, each test on its own z row at Creatures.X. Spawned
 * by id, the horses are checked for attributes scaled from their bases. ride seats the player, and
 * MobHost.riderJump then drives the horse at chosen strengths. floor lays landing spots in the
 * overworld or the nether. The player's m_8127_ is called before the horse's m_146870_.
 */
package zenvenia.creature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import standin.Driver;
import standin.MobHost;

class HorsesTest {
    /** Tames and saddles the horse through the player's hands, then mounts it. */
    private static void ride(Driver driver, InfusedHorse horse) {
        // m_30651_(true) comes first; the first interact uses the saddle in hand, the second must
        // leave the horse as the player's m_20202_.
        horse.m_30651_(true);
        driver.run("give minecraft:saddle");
        driver.run("interact " + horse.m_19879_());
        driver.run("interact " + horse.m_19879_());
        assertSame(horse, driver.player.m_20202_());
    }

    /**
     * A 3×3 of Blocks.f_50069_ at height y centred on (x, z); a horse on it stands at y + 1.
     */
    private static void floor(ServerLevel level, int x, int y, int z) {
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) level.m_46597_(new BlockPos(x + dx, y, z + dz), Blocks.f_50069_.m_49966_());
    }

    @Test
    void endersteedBlinksAheadOntoFloorOnly() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 416);
        InfusedHorse steed = Creatures.spawn(driver, "endersteed", 3000.5, 64, 416.5);
        // m_21233_ must be five times the base of f_22276_ and m_21223_ must start equal to it;
        // f_22279_ and f_22288_ come out at 1.1 and 1.25 times their bases.
        assertEquals(5 * steed.m_21051_(Attributes.f_22276_).m_22115_(), steed.m_21233_(), 1e-6);
        assertEquals(steed.m_21233_(), steed.m_21223_(), 1e-6);
        assertEquals(1.1 * steed.m_21051_(Attributes.f_22279_).m_22115_(), steed.m_21133_(Attributes.f_22279_), 1e-6);
        assertEquals(1.25 * steed.m_21051_(Attributes.f_22288_).m_22115_(), steed.m_21133_(Attributes.f_22288_), 1e-6);
        ride(driver, steed);
        // The floor spans z 425–427 and yaw 0 faces +z, so a jump of 70 from z 416.5 must land on
        // the floor centre, z 426.5, y 64.
        floor(driver.level(), 3000, 63, 426);
        steed.m_146922_(0F);
        MobHost.riderJump(driver.player, 70);
        assertEquals(426.5, steed.m_20189_(), 1e-6);
        assertEquals(64.0, steed.m_20186_(), 1e-6);
        // Nothing lies ahead of that floor to stand on, and a jump of 35 from there must leave the
        // steed at z 426.5.
        steed.m_146922_(0F);
        MobHost.riderJump(driver.player, 35);
        assertEquals(426.5, steed.m_20189_(), 1e-6);
        driver.player.m_8127_();
        steed.m_146870_();
    }

    @Test
    void undeadHorsesRefuseFoodAndStrangers() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 448);
        InfusedHorse undead = Creatures.spawn(driver, "undead_horse", 3001.5, 64, 448.5);
        InfusedHorse skeletal = Creatures.spawn(driver, "skeletal_horse", 2999.5, 64, 448.5);
        // The undead horse gets 20 over its f_22276_ base and the skeletal one 0.1 over its
        // f_22279_ base; both report MobType.f_21641_.
        assertEquals(undead.m_21051_(Attributes.f_22276_).m_22115_() + 20, undead.m_21233_(), 1e-6);
        assertEquals(skeletal.m_21051_(Attributes.f_22279_).m_22115_() + 0.1, skeletal.m_21133_(Attributes.f_22279_), 1e-6);
        assertSame(MobType.f_21641_, undead.m_6336_());
        assertSame(MobType.f_21641_, skeletal.m_6336_());
        driver.run("give minecraft:wheat 2");
        undead.m_21153_(5F);
        // Without m_30651_(true) the interact answers PASS; with it the answer is CONSUME, yet
        // m_21223_ stays 5, both wheat stay in slot 0 and the player ends up on the horse.
        assertEquals("PASS", driver.run("interact " + undead.m_19879_()));
        undead.m_30651_(true);
        assertEquals("CONSUME", driver.run("interact " + undead.m_19879_()));
        assertEquals(5F, undead.m_21223_());
        assertEquals("0: 2 minecraft:wheat", driver.run("inv"));
        assertSame(undead, driver.player.m_20202_());
        assertFalse(undead.m_6898_(new ItemStack(net.minecraft.world.item.Items.f_42405_)));
        driver.player.m_8127_();
        undead.m_146870_();
        skeletal.m_146870_();
    }

    @Test
    void nightmareCarriesItsRiderToTheNetherAndWaitsBeforeGoingBack() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 480);
        ServerLevel nether = driver.server.m_129880_(Level.f_46429_);
        // The floor at x 375, z 60 matches the spawn point 3000.5, 480.5 divided by the nether's
        // scale of 8: 375.06, 60.06, whose block centre 375.5, 60.5 is where the horse must
        // arrive.
        floor(nether, 375, 63, 60);
        NightmareHorse nightmare = Creatures.spawn(driver, "nightmare", 3000.5, 64, 480.5);
        assertTrue(nightmare.m_5825_());
        ride(driver, nightmare);
        MobHost.riderJump(driver.player, 95);
        // The jump of 95 sets m_213877_ on the overworld horse and seats the rider on a new
        // NightmareHorse in the nether with the same m_20148_.
        assertTrue(nightmare.m_213877_());
        assertSame(nether, driver.player.m_9236_());
        NightmareHorse arrived = (NightmareHorse) driver.player.m_20202_();
        assertSame(nether, arrived.m_9236_());
        assertEquals(375.5, arrived.m_20185_(), 1e-6);
        assertEquals(60.5, arrived.m_20189_(), 1e-6);
        assertEquals(nightmare.m_20148_(), arrived.m_20148_());
        // A second jump straight after arrival keeps horse and rider in the nether.
        MobHost.riderJump(driver.player, 95);
        assertSame(nether, driver.player.m_9236_());
        assertFalse(arrived.m_213877_());
        driver.player.m_8127_();
        arrived.m_146870_();
        driver.reset(Creatures.X, 480);
    }

    @Test
    void nightmareTramplesPlantsAndGrassAndStandsInLava() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 512);
        Creatures.pen(driver, 3004, 512, 1, Blocks.f_50440_);
        driver.level().m_46597_(new BlockPos(3004, 64, 512), Blocks.f_50359_.m_49966_());
        NightmareHorse nightmare = Creatures.spawn(driver, "nightmare", 3004.5, 64, 512.5);
        driver.tick(1);
        // One tick is enough for the f_50359_ block at its feet to be gone and the floor below to
        // become Blocks.f_50493_.
        assertTrue(driver.level().m_8055_(new BlockPos(3004, 64, 512)).m_60795_());
        assertTrue(driver.level().m_8055_(new BlockPos(3004, 63, 512)).m_60713_(Blocks.f_50493_));
        nightmare.m_6021_(3004.5, 64, 512.5);
        float health = nightmare.m_21223_();
        // With its health noted, f_49991_ is placed at its feet; after three ticks its motion must
        // point upward and its health be unchanged.
        driver.level().m_46597_(new BlockPos(3004, 64, 512), Blocks.f_49991_.m_49966_());
        driver.tick(3);
        assertTrue(nightmare.m_20184_().f_82480_ > 0, "" + nightmare.m_20184_());
        assertEquals(health, nightmare.m_21223_());
        nightmare.m_146870_();
    }
}
