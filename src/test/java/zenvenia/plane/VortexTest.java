/*
 * Drives vortices in a live level through Driver commands and ticks, then reads the VortexEntity
 * back for age, beams and pending outputs. Stabilizers are placed by a helper that faces them at
 * their target and can power them from a block at their side. The tests cover an unstable vortex
 * eating its surroundings until it collapses, six beams turning thrown items into outputs that a
 * wand takes back, and a single stabilizer's hold on a vortex or an aura node.
 */
package zenvenia.plane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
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
    private static net.minecraft.world.level.block.Block block(String id) {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id));
    }

    /**
     * The cast fails if the block at pos is no longer a vortex.
     */
    private static VortexEntity vortex(Driver d, BlockPos pos) {
        return (VortexEntity) d.level().m_7702_(pos);
    }

    private static void stabilizer(Driver d, BlockPos pos, Direction facing, boolean powered) {
        d.level().m_46597_(pos, Horizons.VORTEX_STABILIZER.get().m_49966_().m_61124_(VortexStabilizerBlock.FACING, facing));
        // The power block goes on a side square to the facing: south for an X-axis facing, east
        // for the others. This keeps it off the beam line and clear of the block behind.
        Direction side = facing.m_122434_() == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
        if (powered) d.level().m_46597_(pos.m_121945_(side), block("redstone_block").m_49966_());
    }

    @Test
    void anUnstableVortexEatsItsDevicesPullsAndHurtsThenCollapses() throws Exception {
        Driver d = PocketPlaneTest.start(96);
        BlockPos at = new BlockPos(5030, 65, 100);
        for (int x = 5030; x <= 5036; x++) d.run("place " + x + " 64 100 minecraft:stone");
        d.run("place 5032 65 100 minecraft:dirt");
        d.run("place 5030 67 100 minecraft:glass");
        d.run("place 5028 65 100 minecraft:bedrock");
        d.run("give thaumichorizons:vortex");
        // The vortex goes onto the stone's top face, which puts it at 5030 65 100, the position
        // held in at.
        assertEquals("CONSUME", d.run("click 5030 64 100 up"));
        assertTrue(vortex(d, at).aspects().aspects().size() <= 4);
        d.run("spawn minecraft:sheep 5035.5 65 100.5");
        // At 50 ticks the count has not reached the ready value, so nearby blocks are untouched.
        // One tick later the dirt two blocks east and the glass two blocks above are gone.
        d.tick(50);
        assertEquals(Blocks.f_50493_, d.level().m_8055_(new BlockPos(5032, 65, 100)).m_60734_(), "not ready before a count of 50");
        d.tick(1);
        assertTrue(d.level().m_46859_(new BlockPos(5032, 65, 100)) && d.level().m_46859_(new BlockPos(5030, 67, 100)));
        assertEquals(block("bedrock"), d.level().m_8055_(new BlockPos(5028, 65, 100)).m_60734_(), "unbreakable blocks stay");
        d.tick(60);
        List<Sheep> sheep = d.level().m_6443_(Sheep.class, new AABB(at).m_82400_(15), Entity::m_6084_);
        // The sheep started five blocks east. The test passes if it was eaten, or if it lost
        // health and measures under 20 from the vortex centre.
        assertTrue(sheep.isEmpty() || sheep.get(0).m_21223_() < sheep.get(0).m_21233_() && sheep.get(0).m_20275_(5030.5, 65.5, 100.5) < 20,
                "the sheep is drawn in and hurt");
        // Unbound with no beams it ages 6 a tick: collapsing from count 2400, gone 26 ticks later.
        d.tick(335);
        // The ready count is reached at tick 50 and 6 are added each tick after, so 2400 comes at
        // tick 442. After 446 ticks the vortex is collapsing but still present, and the next 30
        // ticks pass its 26-tick end.
        assertTrue(vortex(d, at).collapsing());
        d.tick(30);
        assertTrue(d.level().m_46859_(at));
    }

    @Test
    void withSixBeamsAVortexConvertsThrownItemsAndAWandTakesThemBack() throws Exception {
        Driver d = PocketPlaneTest.start(128);
        BlockPos at = new BlockPos(5006, 66, 132);
        // Each stabilizer sits 3 blocks out on one side, faces back at the vortex and is powered.
        for (Direction side : Direction.values()) stabilizer(d, at.m_5484_(side, 3), side.m_122424_(), true);
        d.run("place 5006 66 132 thaumichorizons:vortex");
        d.run("place 5009 63 133 minecraft:stone");
        // The player stands three blocks east on a stone of its own, turned so that dropped items
        // fly toward the vortex.
        d.run("tp 5009.5 64 133.5");
        d.run("look 90 0");
        d.tick(52);
        assertEquals(6, vortex(d, at).beams());
        for (String thrown : List.of("thaumichorizons:crystal_wand", "thaumcraft:void_metal_ingot 20", "thaumcraft:salis_mundus",
                "thaumichorizons:golem_powder", "thaumcraft:primordial_pearl")) {
            d.run("give " + thrown);
            d.run("drop");
        }
        d.tick(8);
        VortexEntity vortex = vortex(d, at);
        // Only the wand and the ingots make outputs; the salis mundus and the golem powder become
        // entities instead.
        assertEquals(3, vortex.pendingOutputs(), "one disposable wand and the putty in stacks of 16 and 4");
        AABB box = new AABB(at).m_82400_(2);
        assertTrue(!d.level().m_6443_(WispEntity.class, box, Entity::m_6084_).isEmpty());
        GolemEntity golem = d.level().m_6443_(GolemEntity.class, box, Entity::m_6084_).get(0);
        assertEquals("Player", golem.state().owner(), "owned by the thrower");
        // With pocket planes off the pearl is left lying.
        assertEquals(1, d.level().m_6443_(ItemEntity.class, box, item -> item.m_32055_().m_150930_(tc4revival.content.TCItems.PRIMORDIAL_PEARL.get())).size());
        d.run("wand thaumcraft:wood");
        // Each wand click hands out one pending output, in the order the outputs were made.
        for (String expected : List.of("thaumichorizons:disposable_wand", "thaumichorizons:void_putty", "thaumichorizons:void_putty")) {
            d.run("click 5006 66 132 up");
            assertTrue(d.level().m_6443_(ItemEntity.class, box, item -> BuiltInRegistries.f_257033_.m_7981_(item.m_32055_().m_41720_()).toString().equals(expected)).size() > 0, expected);
        }
        assertEquals(0, vortex.pendingOutputs());
        d.level().m_46597_(at, Blocks.f_50016_.m_49966_());
    }

    @Test
    void aPoweredStabilizerHoldsARiftOrANodeUntilReaimedWithAWand() throws Exception {
        Driver d = PocketPlaneTest.start(160);
        BlockPos at = new BlockPos(5000, 65, 190);
        d.run("place 5000 64 190 minecraft:stone");
        d.run("give thaumichorizons:vortex");
        d.run("click 5000 64 190 up");
        stabilizer(d, at.m_5484_(Direction.SOUTH, 3), Direction.NORTH, false);
        d.tick(50);
        d.tick(10);
        // The first 50 ticks only bring the count up to 50; the next 10 add 6 each because no beam
        // holds the vortex.
        assertEquals(50 + 60, vortex(d, at).age(), "unpowered: no beam");
        // Powered from behind: the hungry vortex's rays meet the stabilizer first and cannot eat the redstone.
        d.level().m_46597_(at.m_5484_(Direction.SOUTH, 4), block("redstone_block").m_49966_());
        d.tick(5);
        // The age is read 5 ticks after powering, so the start of the beam falls outside the 10
        // ticks measured.
        int age = vortex(d, at).age();
        d.tick(10);
        assertEquals(age + 50, vortex(d, at).age(), "one beam: 5 a tick");
        d.run("tp 5000.5 64 180.5");
        d.run("wand thaumcraft:wood");
        // From within reach, a wand click on the top of the stabilizer at 5000 65 193 turns it
        // upward, off the vortex.
        assertEquals("SUCCESS", d.run("click 5000 65 193 up"));
        d.run("tp 5000.5 64 160.5");
        age = vortex(d, at).age();
        d.tick(10);
        assertEquals(age + 60, vortex(d, at).age(), "re-aimed upward the lease is released");
        d.level().m_46597_(at, Blocks.f_50016_.m_49966_());

        BlockPos node = new BlockPos(5004, 70, 165);
        d.level().m_46597_(node, ThaumHost.AURA_NODE.get().m_49966_());
        AuraNodeBlockEntity entity = (AuraNodeBlockEntity) d.level().m_7702_(node);
        // Only the node's type is made hungry; its permanent aspects and modifier are kept, so the
        // beam's effect shows on the type alone.
        NodeApi.edit(entity, AspectList.from(entity.permanentBase()), AuraNodeType.HUNGRY, entity.modifier());
        stabilizer(d, node.m_5484_(Direction.DOWN, 2), Direction.UP, true);
        d.tick(5);
        assertEquals(AuraNodeType.NORMAL, entity.type());
        // With the power block gone (east of the stabilizer, as for any upward facing), the node
        // is hungry again within 5 ticks.
        d.level().m_46597_(node.m_5484_(Direction.DOWN, 2).m_121945_(Direction.EAST), Blocks.f_50016_.m_49966_());
        d.tick(5);
        assertEquals(AuraNodeType.HUNGRY, entity.type());
    }
}
