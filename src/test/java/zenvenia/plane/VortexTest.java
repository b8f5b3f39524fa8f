package zenvenia.plane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import standin.ThaumHost;
import tc4revival.content.AuraNodeType;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.GolemEntity;
import tc4revival.content.WispEntity;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.nodes.NodeApi;
import zenvenia.Horizons;

class VortexTest {
    private static Driver start(int z) throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(5000, z);
        return driver;
    }

    private static net.minecraft.world.level.block.Block block(String id) {
        return net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7745_(new net.minecraft.resources.ResourceLocation(id));
    }

    private static VortexEntity vortex(Driver driver, BlockPos pos) {
        return (VortexEntity) driver.level().m_7702_(pos);
    }

    private static void stabilizer(Driver driver, BlockPos pos, Direction facing, boolean powered) {
        driver.level().m_46597_(pos, Horizons.VORTEX_STABILIZER.get().m_49966_().m_61124_(VortexStabilizerBlock.FACING, facing));
        Direction side = facing.m_122434_() == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
        if (powered) driver.level().m_46597_(pos.m_121945_(side), block("redstone_block").m_49966_());
    }

    @Test
    void anUnstableVortexEatsItsDevicesPullsAndHurtsThenCollapses() throws Exception {
        Driver driver = start(96);
        BlockPos at = new BlockPos(5030, 65, 100);
        for (int x = 5030; x <= 5036; x++) driver.run("place " + x + " 64 100 minecraft:stone");
        driver.run("place 5032 65 100 minecraft:dirt");
        driver.run("place 5030 67 100 minecraft:glass");
        driver.run("place 5028 65 100 minecraft:bedrock");
        driver.run("give thaumichorizons:vortex");
        assertEquals("CONSUME", driver.run("click 5030 64 100 up"));
        assertTrue(vortex(driver, at).aspects().aspects().size() <= 4);
        driver.run("spawn minecraft:sheep 5035.5 65 100.5");
        driver.tick(50);
        assertEquals(Blocks.f_50493_, driver.level().m_8055_(new BlockPos(5032, 65, 100)).m_60734_(), "not ready before a count of 50");
        driver.tick(1);
        assertTrue(driver.level().m_46859_(new BlockPos(5032, 65, 100)) && driver.level().m_46859_(new BlockPos(5030, 67, 100)));
        assertEquals(block("bedrock"), driver.level().m_8055_(new BlockPos(5028, 65, 100)).m_60734_(), "unbreakable blocks stay");
        driver.tick(60);
        List<Sheep> sheep = driver.level().m_6443_(Sheep.class, new AABB(at).m_82400_(15), Entity::m_6084_);
        assertTrue(sheep.isEmpty() || sheep.get(0).m_21223_() < sheep.get(0).m_21233_() && sheep.get(0).m_20275_(5030.5, 65.5, 100.5) < 20,
                "the sheep is drawn in and hurt");
        // Unbound with no beams it ages 6 a tick: collapsing from count 2400, gone 26 ticks later.
        driver.tick(335);
        assertTrue(vortex(driver, at).collapsing());
        driver.tick(30);
        assertTrue(driver.level().m_46859_(at));
    }

    @Test
    void withSixBeamsAVortexConvertsThrownItemsAndAWandTakesThemBack() throws Exception {
        Driver driver = start(128);
        BlockPos at = new BlockPos(5006, 66, 132);
        for (Direction d : Direction.values()) stabilizer(driver, at.m_5484_(d, 3), d.m_122424_(), true);
        driver.run("place 5006 66 132 thaumichorizons:vortex");
        driver.run("place 5009 63 133 minecraft:stone");
        driver.run("tp 5009.5 64 133.5");
        driver.run("look 90 0");
        driver.tick(52);
        assertEquals(6, vortex(driver, at).beams());
        for (String thrown : List.of("thaumichorizons:crystal_wand", "thaumcraft:void_metal_ingot 20", "thaumcraft:salis_mundus",
                "thaumichorizons:golem_powder", "thaumcraft:primordial_pearl")) {
            driver.run("give " + thrown);
            driver.run("drop");
        }
        driver.tick(8);
        VortexEntity vortex = vortex(driver, at);
        assertEquals(3, vortex.pendingOutputs(), "one disposable wand and the putty in stacks of 16 and 4");
        AABB box = new AABB(at).m_82400_(2);
        assertTrue(!driver.level().m_6443_(WispEntity.class, box, Entity::m_6084_).isEmpty());
        GolemEntity golem = driver.level().m_6443_(GolemEntity.class, box, Entity::m_6084_).get(0);
        assertEquals("Player", golem.state().owner(), "owned by the thrower");
        // With pocket planes off the pearl is left lying.
        assertEquals(1, driver.level().m_6443_(ItemEntity.class, box, item -> item.m_32055_().m_150930_(tc4revival.content.TCItems.PRIMORDIAL_PEARL.get())).size());
        driver.run("wand thaumcraft:wood");
        for (String expected : List.of("thaumichorizons:disposable_wand", "thaumichorizons:void_putty", "thaumichorizons:void_putty")) {
            driver.run("click 5006 66 132 up");
            assertTrue(driver.level().m_6443_(ItemEntity.class, box, item -> net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7981_(item.m_32055_().m_41720_()).toString().equals(expected)).size() > 0, expected);
        }
        assertEquals(0, vortex.pendingOutputs());
        driver.level().m_46597_(at, Blocks.f_50016_.m_49966_());
    }

    @Test
    void aPoweredStabilizerHoldsARiftOrANodeUntilReaimedWithAWand() throws Exception {
        Driver driver = start(160);
        BlockPos at = new BlockPos(5000, 65, 190);
        driver.run("place 5000 64 190 minecraft:stone");
        driver.run("give thaumichorizons:vortex");
        driver.run("click 5000 64 190 up");
        stabilizer(driver, at.m_5484_(Direction.SOUTH, 3), Direction.NORTH, false);
        driver.tick(50);
        driver.tick(10);
        assertEquals(50 + 60, vortex(driver, at).age(), "unpowered: no beam");
        driver.level().m_46597_(at.m_5484_(Direction.SOUTH, 3).m_121945_(Direction.EAST), block("redstone_block").m_49966_());
        driver.tick(5);
        int age = vortex(driver, at).age();
        driver.tick(10);
        assertEquals(age + 50, vortex(driver, at).age(), "one beam: 5 a tick");
        driver.run("tp 5000.5 64 180.5");
        driver.run("wand thaumcraft:wood");
        assertEquals("SUCCESS", driver.run("click 5000 65 193 up"));
        driver.run("tp 5000.5 64 160.5");
        age = vortex(driver, at).age();
        driver.tick(10);
        assertEquals(age + 60, vortex(driver, at).age(), "re-aimed upward the lease is released");
        driver.level().m_46597_(at, Blocks.f_50016_.m_49966_());

        BlockPos node = new BlockPos(5004, 70, 165);
        driver.level().m_46597_(node, ThaumHost.AURA_NODE.get().m_49966_());
        AuraNodeBlockEntity entity = (AuraNodeBlockEntity) driver.level().m_7702_(node);
        NodeApi.edit(entity, AspectList.from(entity.permanentBase()), AuraNodeType.HUNGRY, entity.modifier());
        stabilizer(driver, node.m_5484_(Direction.DOWN, 2), Direction.UP, true);
        driver.tick(5);
        assertEquals(AuraNodeType.NORMAL, entity.type());
        driver.level().m_46597_(node.m_5484_(Direction.DOWN, 2).m_121945_(Direction.EAST), Blocks.f_50016_.m_49966_());
        driver.tick(5);
        assertEquals(AuraNodeType.HUNGRY, entity.type());
    }
}
