/*
 * Checks the injector: a drum of ammunition stored on the item stack, a sneak-use menu for loading
 * it, and drawn shots that fire syringes as projectiles and phials as thrown potions. The helper
 * writes the ammunition straight onto the held stack and returns that same object, so each
 * assertion reads the drum as it changes. Syringe projectiles are also checked on their own for
 * pickup and for saving.
 */
package zenvenia.blood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import standin.ItemActions;
import zenvenia.Horizons;

class InjectorTest {
    private final Driver driver = Blood.driver();

    /**
     * Resets at the given z, gives an injector and stores the ammo on the held stack in order,
     * with index 0 at the front of the drum.
     */
    private ItemStack injector(int z, ItemStack... ammo) {
        driver.reset(2000, z);
        driver.run("give thaumichorizons:injector");
        ItemStack injector = driver.player.m_21205_();
        InjectorItem.saveAmmo(injector, List.of(ammo));
        return injector;
    }

    @Test
    void theDrumMenuTakesOnlyAmmunitionAndKeepsTheInjectorInPlace() {
        ItemStack injector = injector(288);
        driver.player.m_150109_().m_36054_(Blood.injection(Horizons.INJECTION.get(), MobEffects.f_19597_, 600, 0));
        driver.player.m_150109_().m_36054_(new ItemStack(Items.f_42405_));
        // Sneaking while using opens the drum menu instead of firing.
        driver.run("sneak on");
        driver.run("use");
        driver.run("tick");
        assertInstanceOf(InjectorMenu.class, Minecraft.m_91087_().f_91074_.f_36096_);
        // These clicks try to load the injection, load a non-ammunition item, pick something up
        // and swap into a slot; the checks below show that only the injection went in.
        driver.run("slot 35 0 quick_move");
        driver.run("slot 36 0 quick_move");
        driver.run("slot 34 0 pickup");
        driver.run("slot 36 0 swap");
        driver.run("tick");
        assertTrue(InjectorItem.ammo(injector, 0).m_150930_(Horizons.INJECTION.get()));
        assertTrue(InjectorItem.ammo(injector, 1).m_41619_());
        // Nothing is left on the cursor after the pickup and the swap.
        assertTrue(driver.player.f_36096_.m_142621_().m_41619_());
        // Identity, not equality: the menu must edit the very stack still held rather than replace
        // it.
        assertTrue(driver.player.m_21205_() == injector);
        // The other item never left the player's inventory.
        assertTrue(driver.player.m_150109_().m_8020_(2).m_150930_(Items.f_42405_));
    }

    @Test
    void anEmptyFrontAdvancesTheDrumAndADrawnShotFiresTheSyringeThenThePhial() {
        ItemStack injector = injector(320, ItemStack.f_41583_, Blood.injection(Horizons.INJECTION.get(), MobEffects.f_19597_, 600, 0),
                Blood.injection(Horizons.INJECTION_PHIAL.get(), MobEffects.f_19613_, 600, 0));
        // With an empty front, use turns the drum instead of firing, stored as 90 under Rotation.
        driver.run("use");
        assertEquals(90, injector.m_41783_().m_128451_("Rotation"));
        // After three more ticks of use the injection has come round to index 0.
        driver.run("use 3");
        assertTrue(InjectorItem.ammo(injector, 0).m_150930_(Horizons.INJECTION.get()));
        // The enchantment is added before this shot only.
        injector.m_41663_(Enchantments.f_44990_, 1);
        driver.run("use");
        // Thirty ticks draw the shot; the stone gives the cow ground to stand on in the line of
        // fire.
        driver.run("tick 30");
        driver.run("place 2000 63 324 minecraft:stone");
        LivingEntity cow = (LivingEntity) driver.level().m_6815_(Integer.parseInt(Blood.spawn(driver, "minecraft:cow", 2000.5, 64, 324.5)));
        // Releasing fires the drawn syringe, which reaches the cow within five ticks.
        ItemActions.releaseUsing(driver.player);
        driver.run("tick 5");
        assertTrue(cow.m_21023_(MobEffects.f_19597_) && cow.m_6060_());
        // The shot costs the injector one point of damage, and the drum brings the phial to the
        // front.
        assertEquals(1, injector.m_41773_());
        assertTrue(InjectorItem.ammo(injector, 0).m_150930_(Horizons.INJECTION_PHIAL.get()));
        // The phial is fired as a single thrown potion, and the front of the drum is then empty.
        driver.run("use 30");
        assertEquals(1, driver.level().m_6443_(ThrownPotion.class, new AABB(driver.player.m_20183_()).m_82400_(8), e -> true).size());
        assertTrue(InjectorItem.ammo(injector, 0).m_41619_());
    }

    @Test
    void aSyringeInTheGroundIsPickedUpAsItsInjection() {
        injector(352, Blood.injection(Horizons.INJECTION.get(), MobEffects.f_19597_, 600, 0));
        // A steep downward shot puts the syringe in the ground nearby.
        driver.run("look 0 80");
        driver.run("use 30");
        driver.run("tick 5");
        // The player collects the grounded syringe back as one injection, and no syringe
        // projectile is left.
        assertEquals(1, Blood.count(driver.player, Horizons.INJECTION.get()));
        assertTrue(driver.level().m_6443_(SyringeProjectile.class, new AABB(driver.player.m_20183_()).m_82400_(8), e -> true).isEmpty());
    }

    @Test
    void aSavedSyringeKeepsItsInjectionAndAnyOtherPayloadIsDiscarded() {
        driver.reset(2000, 384);
        var syringe = new SyringeProjectile(driver.level(), driver.player, Blood.injection(Horizons.INJECTION.get(), MobEffects.f_19597_, 600, 0));
        // Saving writes the injection under Injection, and loading restores its 600-tick effect.
        CompoundTag saved = syringe.m_20240_(new CompoundTag());
        var loaded = new SyringeProjectile(Horizons.SYRINGE_PROJECTILE.get(), driver.level());
        loaded.m_20258_(saved);
        assertEquals(600, PotionUtils.m_43547_(loaded.m_7846_()).get(0).m_19557_());
        // Replacing that entry with a non-injection item makes the loaded projectile hold an empty
        // stack and report true from m_213877_.
        saved.m_128365_("Injection", new ItemStack(Items.f_42405_).m_41739_(new CompoundTag()));
        loaded = new SyringeProjectile(Horizons.SYRINGE_PROJECTILE.get(), driver.level());
        loaded.m_20258_(saved);
        assertTrue(loaded.m_213877_() && loaded.m_7846_().m_41619_());
    }
}
