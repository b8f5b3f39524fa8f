/*
 * Uses the test driver to place an aura node, attach node monitors by clicking, and step ticks to
 * watch the monitor's state and redstone output follow the node's ignis amount. A second test
 * checks that placing against a non-node block fails and leaves the item in the inventory.
 */
package zenvenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.nodes.NodeApi;

class NodeMonitorTest {
    @Test
    void aMonitorOnANodeSignalsWhileAnAspectIsDrainedAndBreaksWithIt() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 96);
        ServerLevel level = driver.level();
        // The monitor goes directly above the node, so the signal is also checked one block above
        // the monitor.
        BlockPos node = new BlockPos(1002, 64, 96), monitor = node.m_7494_();
        driver.run("place 1002 64 96 thaumcraft:aura_node");
        AuraNodeBlockEntity be = (AuraNodeBlockEntity) level.m_7702_(node);
        be.setup(new AspectAmounts().add(TCAspects.catalog().require("ignis"), 1).add(TCAspects.catalog().require("aer"), 9), AuraNodeType.NORMAL, null);
        driver.run("give thaumichorizons:node_monitor 2");
        // Clicking the node's top face places a monitor there, facing up.
        assertEquals("CONSUME", driver.run("click 1002 64 96 up"));
        driver.tick(1);
        assertTrue(level.m_8055_(monitor).m_61143_(NodeMonitorBlock.ACTIVE));
        assertEquals(Direction.UP, level.m_8055_(monitor).m_61143_(NodeMonitorBlock.FACING));
        assertTrue(level.m_276867_(node) && level.m_276867_(monitor.m_7494_()));
        // Raising ignis by one turns the monitor off and clears the signal above it. Extracting
        // two turns it back on.
        be.aspects().add(TCAspects.catalog().require("ignis"), 1);
        driver.tick(1);
        assertFalse(level.m_8055_(monitor).m_61143_(NodeMonitorBlock.ACTIVE));
        assertFalse(level.m_276867_(monitor.m_7494_()));
        NodeApi.extract(be, Aspect.wrap(TCAspects.catalog().require("ignis")), 2, false);
        driver.tick(1);
        assertTrue(level.m_8055_(monitor).m_61143_(NodeMonitorBlock.ACTIVE));
        // Breaking the node takes the monitor with it, and exactly one monitor item drops within
        // two blocks.
        driver.run("break 1002 64 96");
        driver.tick(1);
        assertTrue(level.m_8055_(monitor).m_60795_());
        assertEquals(1, level.m_45976_(ItemEntity.class, new AABB(monitor).m_82400_(2)).stream()
                .filter(item -> item.m_32055_().m_41720_() == Horizons.NODE_MONITOR_ITEM.get()).count());
    }

    @Test
    void aMonitorCannotBePlacedAgainstAnythingButANode() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 128);
        driver.run("give thaumichorizons:node_monitor");
        // Position 1001 63 128 holds no node, so the click fails, nothing appears above it, and
        // the single given monitor stays in the inventory.
        assertEquals("FAIL", driver.run("click 1001 63 128 up"));
        assertTrue(driver.level().m_8055_(new BlockPos(1001, 64, 128)).m_60795_());
        assertTrue(driver.run("inv").contains("1 thaumichorizons:node_monitor"));
    }
}
