/*
 * Exercises two items through the driver, each test resetting the player at its own z. A node
 * cheat tool turns a placed aura node into a vortex whose saved data keeps the node's aspects and
 * a cheat flag. A pill, when used, kills the player with its own damage source.
 */
package zenvenia.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import zenvenia.Horizons;
import zenvenia.plane.VortexEntity;

class CreativeToolsTest {
    @Test
    void theNodeCheatTurnsANodeIntoACheatVortexWithItsAspects() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 512);
        ServerLevel level = driver.level();
        BlockPos pos = new BlockPos(1002, 64, 512);
        driver.run("place 1002 64 512 thaumcraft:aura_node");
        // The node is seeded with 7 aqua so the vortex's saved data can later be checked for that
        // aspect.
        AspectAmounts base = new AspectAmounts().add(TCAspects.catalog().require("aqua"), 7);
        ((AuraNodeBlockEntity) level.m_7702_(pos)).setup(base, AuraNodeType.NORMAL, null);
        driver.run("give thaumichorizons:node_cheat");
        // On the stone below the node the tool returns PASS; on the node itself it returns
        // SUCCESS.
        assertEquals("PASS", driver.run("click 1001 63 512 up"));
        assertEquals("SUCCESS", driver.run("click 1002 64 512 up"));
        assertEquals(Horizons.VORTEX.get(), level.m_8055_(pos).m_60734_());
        // The vortex's saved tag, as text, must hold the cheat flag and the aqua carried over from
        // the node.
        String saved = ((VortexEntity) level.m_7702_(pos)).m_187480_().toString();
        assertTrue(saved.contains("Cheat:1") && saved.contains("aqua"), saved);
    }

    @Test
    void theSuicidePillKillsWithItsOwnDamageType() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 544);
        List<String> causes = new ArrayList<>();
        // Records the damage-source id of each death of the driver's player; the listener is never
        // removed from the event bus.
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent event) -> {
            if (event.getEntity() == driver.player) causes.add(event.getSource().m_19385_());
        });
        driver.run("give thaumichorizons:suicide_pill");
        driver.run("use");
        // Zero health plus a single "suicide" entry show that the pill killed the player once,
        // with its own damage type.
        assertEquals(0F, driver.player.m_21223_());
        assertEquals(List.of("suicide"), causes);
    }
}
