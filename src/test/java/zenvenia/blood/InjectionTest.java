/*
 * Checks the three ways an injection's stored effects reach a target: held use on oneself, a hit
 * on a mob, and a thrown phial that splashes. Each test resets at its own z and puts the stack in
 * the player's inventory.
 */
package zenvenia.blood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;

import org.junit.jupiter.api.Test;

import standin.Driver;
import zenvenia.Horizons;

class InjectionTest {
    private final Driver driver = Blood.driver();

    @Test
    void aSyringeIsInjectedIntoItsUserAfterEightTicks() {
        driver.reset(2000, 192);
        driver.player.m_150109_().m_36054_(PotionUtils.m_43552_(new ItemStack(Horizons.INJECTION.get()),
                List.of(new MobEffectInstance(MobEffects.f_19596_, 600, 1), new MobEffectInstance(MobEffects.f_19601_, 1, 0))));
        driver.player.m_21153_(10);
        // Seven ticks of use are not enough, so health stays at 10.
        driver.run("use 7");
        assertEquals(10, driver.player.m_21223_());
        // Eight ticks apply both effects: the first keeps amplifier 1, the instant one raises
        // health from 10 to 14, and the syringe is used up.
        driver.run("use 8");
        assertEquals(1, driver.player.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(14, driver.player.m_21223_());
        assertTrue(driver.player.m_21205_().m_41619_());
    }

    @Test
    void hittingAMobInjectsItAndUsesTheSyringeUp() {
        driver.reset(2000, 224);
        driver.player.m_150109_().m_36054_(Blood.injection(Horizons.INJECTION.get(), MobEffects.f_19597_, 600, 0));
        LivingEntity cow = (LivingEntity) driver.level().m_6815_(Integer.parseInt(Blood.spawn(driver, "minecraft:cow", 2000.5, 64, 225.5)));
        // Attacking with the injection gives the cow its effect at the full 600 duration and
        // empties the hand.
        driver.run("attack " + cow.m_19879_());
        assertEquals(600, cow.m_21124_(MobEffects.f_19597_).m_19557_());
        assertTrue(driver.player.m_21205_().m_41619_());
    }

    @Test
    void aPhialIsThrownAndSplashesItsEffects() {
        driver.reset(2000, 256);
        driver.player.m_150109_().m_36054_(Blood.injection(Horizons.INJECTION_PHIAL.get(), MobEffects.f_19613_, 600, 0));
        LivingEntity cow = (LivingEntity) driver.level().m_6815_(Integer.parseInt(Blood.spawn(driver, "minecraft:cow", 2001.5, 64, 256.5)));
        // Looking straight down drops the phial at the player's feet, so the splash reaches the
        // cow one block away as well as the player.
        driver.run("look 0 90");
        driver.run("use");
        // The phial leaves the hand at once, before it lands.
        assertTrue(driver.player.m_21205_().m_41619_());
        driver.run("tick 3");
        assertTrue(cow.m_21023_(MobEffects.f_19613_));
        assertTrue(driver.player.m_21023_(MobEffects.f_19613_));
    }
}
