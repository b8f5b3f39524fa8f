/*
 * Throws five incubated eggs straight down, one at a time with three ticks each to land, and
 * expects exactly five chickens nearby, all babies, with every egg used up. The search box reaches
 * 8 blocks sideways and 64 up and down so that no landed chicken is missed.
 */
package zenvenia.blood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import zenvenia.Horizons;

class IncubatedEggTest {
    private final Driver driver = Blood.driver();

    @Test
    void eachThrownEggHatchesExactlyOneBabyChicken() {
        driver.reset(2000, 416);
        driver.run("give thaumichorizons:incubated_egg 5");
        driver.run("look 0 90");
        for (int i = 0; i < 5; i++) {
            driver.run("use");
            driver.run("tick 3");
        }
        List<Chicken> chickens = driver.level().m_6443_(Chicken.class, new AABB(driver.player.m_20183_()).m_82377_(8, 64, 8), e -> true);
        assertEquals(5, chickens.size());
        assertTrue(chickens.stream().allMatch(Chicken::m_6162_));
        assertEquals(0, Blood.count(driver.player, Horizons.INCUBATED_EGG.get()));
    }
}
