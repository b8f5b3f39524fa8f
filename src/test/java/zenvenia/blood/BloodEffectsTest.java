/*
 * Each test injects the player with one blood effect through the driver, then runs ticks and
 * checks orbs, health and food, item positions or damage near the player. The driver field is
 * filled when each test instance is created.
 */
package zenvenia.blood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.content.AspectOrbEntity;
import zenvenia.Horizons;

class BloodEffectsTest {
    private final Driver driver = Blood.driver();

    private void inject(int z, MobEffect effect, int amplifier) {
        driver.reset(2000, z);
        // The injection lasts 2000 ticks, long enough for every test. The stack is added to the
        // inventory and then used through the driver.
        driver.player.m_150109_().m_36054_(Blood.injection(Horizons.INJECTION.get(), effect, 2000, amplifier));
        driver.run("use 8");
        assertTrue(driver.player.m_21023_(effect));
    }

    private int orbs() {
        return driver.level().m_6443_(AspectOrbEntity.class, new AABB(driver.player.m_20183_()).m_82400_(6), e -> true).size();
    }

    @Test
    void visRegenerationSpawnsAnOrbEveryTwentyLessThreePerLevelTicks() {
        inject(448, BloodEffects.VIS_REGEN.get(), 6);
        int before = orbs();
        driver.run("tick 20");
        // Amplifier 6 gives an interval of 20 - 3 × 6 = 2 ticks, so 20 ticks spawn 10 orbs.
        assertEquals(before + 10, orbs());
    }

    @Test
    void synthesisFeedsAndHealsByDayUnderTheOpenSkyOnly() {
        long time = driver.level().m_46468_();
        driver.level().setDayTime(1000);
        inject(480, BloodEffects.SYNTHESIS.get(), 0);
        // Starting from 10 health and 10 food at day time 1000 under an open sky, 30 ticks add 1
        // health and 2 food.
        driver.player.m_21153_(10);
        driver.player.m_36324_().m_38705_(10);
        driver.run("tick 30");
        assertEquals(11, driver.player.m_21223_());
        assertEquals(12, driver.player.m_36324_().m_38702_());
        // With stone placed at 2000 67 480 the sky is covered, so another 30 ticks must not raise
        // health.
        driver.run("place 2000 67 480 minecraft:stone");
        driver.run("tick 30");
        assertEquals(11, driver.player.m_21223_());
        // The block and the day time are put back so other tests start from the same world.
        driver.run("break 2000 67 480");
        driver.level().setDayTime(time);
    }

    @Test
    void vacuumPullsItemsWithinTenBlocksTowardTheHolder() {
        inject(512, BloodEffects.VACUUM.get(), 0);
        ItemEntity near = new ItemEntity(driver.level(), 2006.5, 64, 512.5, new ItemStack(Items.f_42405_));
        ItemEntity far = new ItemEntity(driver.level(), 2013.5, 64, 512.5, new ItemStack(Items.f_42405_));
        for (ItemEntity item : new ItemEntity[] {near, far}) {
            item.m_20256_(Vec3.f_82478_);
            driver.level().m_7967_(item);
        }
        driver.run("tick 5");
        // The near item, 6 blocks off, must be pulled past x 2006 within 5 ticks, while the far
        // one, 13 blocks off, stays exactly where it was.
        assertTrue(near.m_20185_() < 2006);
        assertEquals(2013.5, far.m_20185_(), 1e-6);
    }

    @Test
    void shockStrikesLivingThingsWithinTenBlocks() {
        inject(544, BloodEffects.SHOCK.get(), 49);
        LivingEntity near = (LivingEntity) driver.level().m_6815_(Integer.parseInt(Blood.spawn(driver, "minecraft:cow", 2003.5, 64, 544.5)));
        LivingEntity far = (LivingEntity) driver.level().m_6815_(Integer.parseInt(Blood.spawn(driver, "minecraft:cow", 2012.5, 64, 544.5)));
        driver.run("tick");
        // With amplifier 49, the cow at x 2003.5 loses exactly 1 health in one tick, while the cow
        // at 2012.5 is untouched.
        assertEquals(near.m_21233_() - 1, near.m_21223_());
        assertEquals(far.m_21233_(), far.m_21223_());
    }
}
