/*
 * Checks binding to a soul beacon. A right click from close by stores the beacon's dimension and
 * packed position under SoulReturn.BINDING in the player's persistent data, and a clone event
 * after a death copies that binding to the new player.
 */
package zenvenia.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

import standin.Driver;

class SoulBeaconTest {
    @Test
    void rightClickBindsThePlayerToTheBeacon() throws Exception {
        Driver driver = SoulRig.reset(8000, 224);
        driver.run("place 8002 64 224 thaumichorizons:soul_beacon");
        driver.run("chat");
        assertEquals("CONSUME", driver.run("click 8002 64 224"));
        var binding = driver.player.getPersistentData().m_128469_(SoulReturn.BINDING);
        assertEquals("minecraft:overworld", binding.m_128461_("Dimension"));
        // The position is stored as a packed long and unpacked to a BlockPos for the comparison.
        assertEquals(new BlockPos(8002, 64, 224), BlockPos.m_122022_(binding.m_128454_("Position")));
        assertTrue(driver.run("chat").contains("thaumichorizons.setBeacon"));
    }

    @Test
    void aFarPlayerIsNotBoundAndARespawnKeepsTheBinding() throws Exception {
        Driver driver = SoulRig.reset(8000, 256);
        driver.run("place 8002 64 256 thaumichorizons:soul_beacon");
        // A player 9.5 blocks east of the beacon is too far to bind; at 1.5 blocks east the click
        // binds.
        driver.run("tp 8011.5 64 256");
        driver.run("click 8002 64 256");
        assertFalse(driver.player.getPersistentData().m_128441_(SoulReturn.BINDING));
        driver.run("tp 8003.5 64 256");
        driver.run("click 8002 64 256");
        ServerPlayer next = new ServerPlayer(driver.server, driver.level(), driver.player.m_36316_());
        // The true flag marks the clone as following a death.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(next, driver.player, true));
        assertEquals(driver.player.getPersistentData().m_128469_(SoulReturn.BINDING), next.getPersistentData().m_128469_(SoulReturn.BINDING));
        assertTrue(next.getPersistentData().m_128441_(SoulReturn.BINDING));
    }
}
