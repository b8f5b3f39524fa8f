/*
 * Drives a started game through text commands to check two crafting recipes: injector repair with
 * void putty, and recolouring an illumination focus with dyes. Each test resets the world at its
 * own coordinates and fills inventory slots with give commands in a set order. It then names those
 * slots by index in craft commands, so every slot number depends on the order of the gives.
 */
package zenvenia.focus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.Driver;

class CraftingRecipesTest {
    /**
     * Reads the player's inventory stack at an index; indices follow the order the items were
     * given.
     */
    private static ItemStack slot(Driver driver, int slot) {
        return driver.player.m_150109_().m_8020_(slot);
    }

    @Test
    void voidPuttyRepairsOneDamagedItemFully() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 224);
        driver.run("give thaumichorizons:injector");
        driver.run("give thaumichorizons:void_putty 3");
        driver.run("give minecraft:wheat");
        // While slot 0 is still untouched by m_41721_, the injector-then-putty order is refused.
        assertEquals("no recipe", driver.run("craft 0 1"));
        slot(driver, 0).m_41721_(700);
        slot(driver, 0).m_41714_(net.minecraft.network.chat.Component.m_237113_("kept"));
        // The copy is taken after both changes; its m_41721_ value is zeroed below, so the
        // comparison checks that only that value differs in the result.
        ItemStack before = slot(driver, 0).m_41777_();
        assertEquals("no recipe", driver.run("craft 0"));
        assertEquals("no recipe", driver.run("craft 0 1 2"));
        // Putty first, then the injector, is accepted, and one of the three putty is used, leaving
        // 2.
        assertTrue(driver.run("craft 1 0").startsWith("crafted 1 thaumichorizons:injector"));
        assertEquals(2, slot(driver, 1).m_41613_());
        // The result stays in slot 0 or, if slot 0 was emptied, lands in slot 3, the first free
        // one after injector, putty and wheat.
        ItemStack repaired = slot(driver, 0).m_41619_() ? slot(driver, 3) : slot(driver, 0);
        before.m_41721_(0);
        assertTrue(ItemStack.m_41728_(before, repaired));
        assertEquals(0, repaired.m_41773_());
    }

    @Test
    void dyeTurnsAnIlluminationFocusIntoTheLastDyesShadeKeepingItsData() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 256);
        driver.run("give thaumichorizons:focus_illumination_black");
        driver.run("give minecraft:red_dye 2");
        driver.run("give minecraft:blue_dye");
        driver.run("give minecraft:wheat");
        driver.run("give thaumichorizons:focus_illumination_white");
        ((IlluminationFocusItem) slot(driver, 0).m_41720_()).applyUpgrade(slot(driver, 0), tc4revival.content.FocusUpgrade.FRUGAL);
        assertEquals("no recipe", driver.run("craft 0"));
        assertEquals("no recipe", driver.run("craft 0 1 3"));
        assertEquals("no recipe", driver.run("craft 0 4 1"));
        // The white focus in slot 4 with one red dye from slot 1 gives a red focus.
        assertEquals("crafted 1 thaumichorizons:focus_illumination_red", driver.run("craft 4 1"));
        // Red dye, the upgraded black focus, then blue dye gives blue: the last dye sets the
        // shade, and the upgrades tag is carried over.
        String blue = driver.run("craft 1 0 2");
        assertTrue(blue.startsWith("crafted 1 thaumichorizons:focus_illumination_blue {upgrades:"), blue);
        // Both dye slots are now empty: the second red dye and the single blue one were used.
        assertTrue(slot(driver, 1).m_41619_() && slot(driver, 2).m_41619_());
    }
}
