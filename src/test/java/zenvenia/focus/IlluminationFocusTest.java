/*
 * Checks illumination focus casts from a casting wand. Each test gives a wand, fits a focus with
 * the focus command and fills vis. It then clicks a block face and reads both the result string
 * and the world. A plain focus places a light whose SHADE follows the focus colour and draws vis
 * from some primal aspects. A solar upgrade places a solar light that sets undead on fire.
 */
package zenvenia.focus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import zenvenia.Horizons;

class IlluminationFocusTest {
    /**
     * Reads the held wand's stored amount of one aspect, found by name in the aspect catalog; the
     * cast throws ClassCastException if the main hand holds anything but a CastingWandItem.
     */
    private static int vis(Driver driver, String aspect) {
        ItemStack wand = driver.player.m_21205_();
        return ((CastingWandItem) wand.m_41720_()).vis(wand, TCAspects.catalog().require(aspect));
    }

    @Test
    void aCastPlacesALightOfTheFocusShadeAndChargesTheWand() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 288);
        ServerLevel level = driver.level();
        driver.run("give thaumcraft:wand_casting");
        driver.run("focus thaumichorizons:focus_illumination_lime");
        // With no vis added yet the cast fails, and the cell above the clicked block stays empty
        // per m_60795_.
        assertEquals("FAIL", driver.run("click 1000 63 288 up"));
        assertTrue(level.m_8055_(new BlockPos(1000, 64, 288)).m_60795_());
        driver.run("vis 200");
        // Snapshots three aspects: after a cast ignis and aer must both drop, by the same amount,
        // while aqua stays the same.
        int ignis = vis(driver, "ignis"), aer = vis(driver, "aer"), aqua = vis(driver, "aqua");
        assertEquals("CONSUME", driver.run("click 1000 63 288 up"));
        BlockState light = level.m_8055_(new BlockPos(1000, 64, 288));
        assertEquals(Horizons.LIGHT.get(), light.m_60734_());
        // The lime focus gives shade 10, and the placed block reports m_60791_ 14.
        assertEquals(10, light.m_61143_(LightBlock.SHADE));
        assertEquals(14, light.m_60791_());
        assertTrue(vis(driver, "ignis") < ignis && vis(driver, "aer") < aer && vis(driver, "ignis") - ignis == vis(driver, "aer") - aer);
        assertEquals(aqua, vis(driver, "aqua"));
        // An occupied cell or one beyond 8 blocks takes no light.
        assertEquals("FAIL", driver.run("click 1000 63 288 up"));
        // z 297 is 9 blocks along z from the reset point at 288, so even with the cell above free
        // of stone the cast is out of reach.
        driver.run("place 1000 63 297 minecraft:stone");
        assertEquals("FAIL", driver.run("click 1000 63 297 up"));
        assertTrue(level.m_8055_(new BlockPos(1000, 64, 297)).m_60795_());
    }

    @Test
    void theSolarUpgradePlacesASolarLightThatBurnsTheUndead() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 320);
        ServerLevel level = driver.level();
        driver.run("give thaumcraft:wand_casting");
        // Asking for solar alone is refused, and the first output line reports it as false; the
        // next call, with two frugal upgrades before solar, is accepted.
        assertEquals("thaumichorizons:solar false", driver.run("focus thaumichorizons:focus_illumination_white thaumichorizons:solar").lines().findFirst().orElseThrow());
        driver.run("focus thaumichorizons:focus_illumination_white thaumcraft:frugal thaumcraft:frugal thaumichorizons:solar");
        driver.run("vis 200");
        assertEquals("CONSUME", driver.run("click 1001 63 321 up"));
        BlockPos pos = new BlockPos(1001, 64, 321);
        assertEquals(Horizons.SOLAR_LIGHT.get(), level.m_8055_(pos).m_60734_());
        // The white solar light carries shade 15.
        assertEquals(15, level.m_8055_(pos).m_61143_(LightBlock.SHADE));
        // Both entities stand in the light's cell; after one tick only the undead horse reports
        // m_6060_, the cow does not.
        Entity undead = zenvenia.Horizons.UNDEAD_HORSE.get().m_20615_(level), cow = EntityType.f_20557_.m_20615_(level);
        undead.m_7678_(1001.5, 64, 321.5, 0, 0);
        cow.m_7678_(1001.5, 64, 321.5, 0, 0);
        level.m_7967_(undead);
        level.m_7967_(cow);
        driver.tick(1);
        assertTrue(undead.m_6060_());
        assertFalse(cow.m_6060_());
    }
}
