/*
 * Checks the special powers of the infused companion creatures, each spawned through Creatures
 * into a reset area of its own. The wandVis and necklace helpers read the vis held by the player's
 * main-hand wand and by the curio in the necklace slot. The tests cover a familiar and a lunar
 * wolf that charge vis, a gravekeeper that burns undead, a panther that heals by eating, a hound
 * that breathes embers only with a clear line, and a seawolf that keeps its air underwater. Each
 * test removes its creatures, and some also restore the day time or the curio, so later tests
 * start clean.
 */
package zenvenia.creature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.ContentHost;
import standin.Driver;
import standin.ThaumHost;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EmberEntity;
import tc4revival.content.VisAmuletItem;
import top.theillusivec4.curios.api.CuriosApi;

class CompanionsTest {
    /**
     * Sums the held wand's vis over every primal aspect, so the checks need no per-aspect numbers
     * for the wand.
     */
    private static int wandVis(Driver driver) {
        ItemStack wand = driver.player.m_21205_();
        return TCAspects.catalog().primals().stream().mapToInt(a -> ((CastingWandItem) wand.m_41720_()).vis(wand, a)).sum();
    }

    private static ItemStack necklace(Driver driver) {
        return CuriosApi.getCuriosInventory(driver.player).resolve().orElseThrow().getStacksHandler("necklace").orElseThrow().getStacks().getStackInSlot(0);
    }

    @Test
    void familiarChargesTheHeldWandAndTheNecklaceAmulet() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 224);
        driver.run("give thaumcraft:wand_casting");
        ContentHost.equipCurio(driver.player, "necklace", new ItemStack(ThaumHost.VIS_AMULET.get()));
        InfusedCat familiar = Creatures.spawn(driver, "familiar", 3001.5, 64, 224.5);
        driver.tick(10);
        // After 10 ticks the wand holds 6 vis in total, and the amulet in the necklace slot holds
        // exactly 1 of each primal.
        assertEquals(6, wandVis(driver));
        ItemStack amulet = necklace(driver);
        for (Aspect primal : TCAspects.catalog().primals()) assertEquals(1, ((VisAmuletItem) amulet.m_41720_()).vis(amulet, primal));
        assertTrue(familiar.m_21824_());
        familiar.m_146870_();
        // The necklace slot is emptied again so the amulet cannot affect other tests.
        CuriosApi.getCuriosInventory(driver.player).resolve().orElseThrow().getStacksHandler("necklace").orElseThrow().getStacks().setStackInSlot(0, ItemStack.f_41583_);
    }

    @Test
    void lunarWolfChargesOnlyAtNightAtTheMoonsPace() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 256);
        long time = driver.level().m_46468_();
        driver.run("give thaumcraft:wand_casting");
        InfusedWolf wolf = Creatures.spawn(driver, "lunar_wolf", 3001.5, 64, 256.5);
        try {
            // At day time 6000 the wolf adds nothing over 7 ticks, even though 7 is the longest
            // interval shown below.
            driver.level().setDayTime(6000);
            driver.tick(7);
            assertEquals(0, wandVis(driver));
            // This is 18000 into a day that is a whole multiple of 24000, and within 3 ticks the
            // wand gains 6.
            driver.level().setDayTime(24000 * 8 + 18000);
            driver.tick(3);
            assertEquals(6, wandVis(driver));
        } finally {
            // The finally block restores the saved day time and removes the wolf even if an
            // assertion fails.
            driver.level().setDayTime(time);
            wolf.m_146870_();
        }
        // The interval shortens as the argument grows: 0 gives 7 ticks, 0.5 gives 5 and 2 gives 3.
        assertEquals(7, InfusedWolf.lunarInterval(0F));
        assertEquals(5, InfusedWolf.lunarInterval(0.5F));
        assertEquals(3, InfusedWolf.lunarInterval(2F));
    }

    @Test
    void gravekeeperBurnsUndeadAroundItAndSparesThemItsClaws() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 288);
        Creatures.pen(driver, 3004, 288, 2, Blocks.f_50069_);
        InfusedCat keeper = Creatures.spawn(driver, "gravekeeper", 3004.5, 64, 288.5);
        InfusedHorse undead = Creatures.spawn(driver, "skeletal_horse", 3005.5, 64, 289.5);
        Cow cow = Creatures.spawn(driver, "chocolate_cow", 3003.5, 64, 287.5);
        driver.tick(1);
        // One tick near the gravekeeper sets the skeletal horse on fire but leaves the cow unlit.
        assertTrue(undead.m_6060_());
        assertFalse(cow.m_6060_());
        float health = undead.m_21223_();
        assertTrue(keeper.m_7327_(undead));
        // The keeper's hit lands on the undead horse, yet its health stays exactly the same. The
        // cow, hit the same way, is left at 8.0.
        assertEquals(health, undead.m_21223_());
        assertTrue(keeper.m_7327_(cow));
        assertEquals(8.0F, cow.m_21223_());
        keeper.m_146870_();
        undead.m_146870_();
        cow.m_146870_();
    }

    @Test
    void pantherEatsOnlyWhenHurtAndBitesHard() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 320);
        InfusedCat panther = Creatures.spawn(driver, "guardian_panther", 3001.5, 64, 320.5);
        Cow cow = Creatures.spawn(driver, "chocolate_cow", 2999.5, 64, 319.5);
        driver.run("give minecraft:cooked_beef 2");
        driver.run("interact " + panther.m_19879_());
        // At full health the panther refuses the beef, and both pieces stay in slot 0.
        assertEquals("0: 2 minecraft:cooked_beef", driver.run("inv"));
        panther.m_21153_(10.0F);
        assertEquals("CONSUME", driver.run("interact " + panther.m_19879_()));
        // Hurt down to 10, one cooked beef is eaten and heals the panther by 8, to 18.
        assertEquals(18.0F, panther.m_21223_());
        assertEquals("0: 1 minecraft:cooked_beef", driver.run("inv"));
        assertTrue(panther.m_7327_(cow));
        // The bite leaves the cow at 4.0.
        assertEquals(4.0F, cow.m_21223_());
        panther.m_146870_();
        cow.m_146870_();
    }

    @Test
    void netherHoundBreathesEmbersAtItsTargetButNotThroughWalls() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 352);
        Creatures.pen(driver, 3004, 354, 2, Blocks.f_50069_);
        InfusedWolf hound = Creatures.spawn(driver, "nether_hound", 3004.5, 64, 352.5);
        Cow cow = Creatures.spawn(driver, "chocolate_cow", 3004.5, 64, 355.5);
        assertTrue(hound.m_5825_());
        hound.m_6710_(cow);
        // The yaw is set to 0 by hand, and the fire breath then spawns exactly one ember in the
        // box around the two animals.
        hound.m_146922_(0F);
        assertTrue(hound.breatheFire());
        AABB around = new AABB(3001, 62, 350, 3008, 68, 358);
        assertEquals(1, driver.level().m_45976_(EmberEntity.class, around).size());
        // Two stone blocks at z 354, y 64 and 65, stand between the hound at z 352.5 and the cow
        // at z 355.5. The second breath is then refused.
        driver.level().m_46597_(new BlockPos(3004, 64, 354), Blocks.f_50069_.m_49966_());
        driver.level().m_46597_(new BlockPos(3004, 65, 354), Blocks.f_50069_.m_49966_());
        assertFalse(hound.breatheFire());
        hound.m_146870_();
        cow.m_146870_();
    }

    @Test
    void seawolfKeepsItsBreathInWater() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 384);
        Creatures.pen(driver, 3004, 384, 1, Blocks.f_50069_);
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            for (int y = 64; y <= 65; y++) driver.level().m_46597_(new BlockPos(3004 + dx, y, 384 + dz), Blocks.f_49990_.m_49966_());
        InfusedWolf seawolf = Creatures.spawn(driver, "seawolf", 3004.5, 64, 384.5);
        InfusedWolf lunar = Creatures.spawn(driver, "lunar_wolf", 3004.5, 64, 384.5);
        // Both wolves start at 10 air in the same water. After one tick the seawolf is back at
        // 300, while the lunar wolf has lost air.
        seawolf.m_20301_(10);
        lunar.m_20301_(10);
        driver.tick(1);
        assertEquals(300, seawolf.m_20146_());
        assertTrue(lunar.m_20146_() < 10);
        seawolf.m_146870_();
        lunar.m_146870_();
    }
}
