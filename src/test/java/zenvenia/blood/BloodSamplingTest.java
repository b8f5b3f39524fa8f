/*
 * Checks the empty syringe: drawing a sample from a passive mob, falling back to the user's own
 * blood, refusing other targets, and what the sample's stored entity data leaves out. Each test
 * resets near x 2000 at its own z and spawns mobs through a helper whose returned id string is
 * used in commands.
 */
package zenvenia.blood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Driver;
import zenvenia.Horizons;

class BloodSamplingTest {
    private final Driver driver = Blood.driver();

    @Test
    void aSyringeTakesAPassiveMobsGeneticsOrElseTheUsersOwnBlood() {
        driver.reset(2000, 0);
        driver.run("give thaumichorizons:empty_syringe 2");
        // The cow stands 1.8 blocks past the reset z, within reach.
        String cow = Blood.spawn(driver, "minecraft:cow", 2000.5, 64, 1.8);
        assertEquals("CONSUME", driver.run("interact " + cow));
        // Index 1 is read because the second syringe stays at index 0.
        ItemStack sample = driver.player.m_150109_().m_8020_(1);
        assertTrue(sample.m_150930_(Horizons.BLOOD_SAMPLE.get()));
        CompoundTag critter = sample.m_41783_().m_128469_("critter");
        assertEquals("minecraft:cow", critter.m_128461_("id"));
        // The stored critter data keeps the entity id but not UUID, position or health, so a
        // sample is not tied to one mob.
        assertFalse(critter.m_128441_("UUID") || critter.m_128441_("Pos") || critter.m_128441_("Health"));
        assertTrue(sample.m_41783_().m_128441_("critterName"));
        // Turning around so the use hits no mob draws the user's own blood and uses up the last
        // syringe.
        driver.run("look 180 0");
        driver.run("use");
        assertEquals(1, Blood.count(driver.player, Horizons.HUMAN_BLOOD.get()));
        assertEquals(0, Blood.count(driver.player, Horizons.EMPTY_SYRINGE.get()));
    }

    @Test
    void monstersVillagersAndMobsBeyondReachAreRefusedAndTheSyringeKept() {
        driver.reset(2000, 32);
        driver.run("give thaumichorizons:empty_syringe");
        // A spider, a villager and a cow 2.6 blocks past the reset z, which is beyond reach, must
        // all be refused.
        for (String mob : new String[] {Blood.spawn(driver, "minecraft:spider", 2001.4, 64, 32.5),
                Blood.spawn(driver, "minecraft:villager", 1999.6, 64, 32.5), Blood.spawn(driver, "minecraft:cow", 2000.5, 64, 34.6)})
            assertNotEquals("CONSUME", driver.run("interact " + mob));
        assertEquals(1, Blood.count(driver.player, Horizons.EMPTY_SYRINGE.get()));
        assertEquals(0, Blood.count(driver.player, Horizons.BLOOD_SAMPLE.get()));
    }

    @Test
    void geneticsLeaveOutNestedItemStacks() {
        driver.reset(2000, 64);
        LivingEntity cow = (LivingEntity) driver.level().m_6815_(Integer.parseInt(Blood.spawn(driver, "minecraft:cow", 2000.5, 64, 66)));
        cow.getPersistentData().m_128365_("Held", new ItemStack(Items.f_42405_).m_41739_(new CompoundTag()));
        cow.getPersistentData().m_128359_("Mark", "kept");
        // Genetics keeps plain persistent data but leaves out an entry holding a whole saved item
        // stack.
        CompoundTag data = BloodSampleItem.genetics(cow).m_128469_("ForgeData");
        assertEquals("kept", data.m_128461_("Mark"));
        assertFalse(data.m_128441_("Held"));
    }
}
