/*
 * Drives node devices in a test world at x 7000, each test on its own z: vis and essentia dynamos,
 * a recombinator, transduction amplifiers around an energized node, a synthetic node and a
 * disposable wand. Each test places blocks and sends commands through the driver, advances ticks,
 * then reads block entities back through the at helper and compares revealed aspects, aura, health
 * or blocks nearby.
 */
package zenvenia.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EnergizedNodeBlockEntity;
import tc4revival.content.EssenceCrystalItem;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import zenvenia.Horizons;

class NodeDevicesTest {
    /**
     * Resets the player to (7000, z); the tests use z values 32 apart so their builds stay
     * separate.
     */
    private static Driver start(int z) throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(7000, z);
        return driver;
    }

    /**
     * Looks an aspect up by its tag in the shared catalog.
     */
    private static Aspect aspect(String tag) {
        return TCAspects.catalog().require(tag);
    }

    /**
     * The unchecked cast lets each caller assign the block entity to the type it expects; a wrong
     * type fails with ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T at(Driver driver, int x, int y, int z) {
        return (T) driver.level().m_7702_(new BlockPos(x, y, z));
    }

    @Test
    void aVisDynamoTurnsWandVisIntoASourceForItsEnabledPrimals() throws Exception {
        Driver driver = start(160);
        driver.run("give thaumichorizons:disposable_wand");
        driver.run("place 7000 64 162 thaumichorizons:vis_dynamo");
        driver.run("place 7001 64 162 thaumichorizons:vis_dynamo");
        // With the view tilted down, clicking the dynamo while holding slot 1 opens its screen,
        // and button 2 toggles one primal; the assertions below show ignis ends up off.
        driver.run("look 0 30");
        driver.run("select 1");
        driver.run("click 7000 64 162 north");
        driver.run("button 2");
        driver.run("close");
        driver.run("select 0");
        var wand = driver.player.m_21205_();
        ((CastingWandItem) wand.m_41720_()).setVis(wand, aspect("aer"), 30);
        driver.run("click 7000 64 162 north");
        driver.run("tick 6");
        VisDynamoEntity dynamo = at(driver, 7000, 64, 162), drain = at(driver, 7001, 64, 162);
        // Every fifth tick each enabled primal the wand can pay costs 40 and gives 5: ignis is off, aer unpaid.
        assertEquals(new AspectAmounts().add(aspect("terra"), 5).add(aspect("aqua"), 5).add(aspect("ordo"), 5)
                .add(aspect("perditio"), 5), dynamo.revealedAspects());
        // 9920 is 10000 minus 80, two payments of 40 within the 6 ticks; ignis is never charged.
        assertEquals(9920, ((CastingWandItem) wand.m_41720_()).vis(driver.player.m_21205_(), aspect("terra")));
        assertEquals(10000, ((CastingWandItem) wand.m_41720_()).vis(driver.player.m_21205_(), aspect("ignis")));
        // The second dynamo returns at most what is left: 3, then only 2 of the 5 terra, and
        // nothing of aer.
        assertEquals(3, drain.consumeVis(aspect("terra"), 3));
        assertEquals(2, drain.consumeVis(aspect("terra"), 3));
        assertEquals(0, drain.consumeVis(aspect("aer"), 3));
        // Once the player looks away, 20 ticks later the dynamo reveals nothing.
        driver.run("look 90 0");
        driver.run("tick 20");
        assertTrue(dynamo.revealedAspects().isEmpty());
    }

    @Test
    void anEssentiaDynamoBurnsOneEssentiaFromBelowForTwentyOneTicks() throws Exception {
        Driver driver = start(192);
        driver.run("place 7000 64 194 thaumcraft:essentia_jar");
        driver.run("place 7000 65 194 thaumichorizons:essentia_dynamo");
        // With the jar below still empty, 5 ticks leave the dynamo revealing nothing.
        driver.run("tick 5");
        EssentiaDynamoEntity dynamo = at(driver, 7000, 65, 194);
        assertTrue(dynamo.revealedAspects().isEmpty());
        EssentiaJarBlockEntity jar = at(driver, 7000, 64, 194);
        jar.addEssentia(aspect("lux"), 10, Direction.UP);
        // One tick after 10 lux arrives, the dynamo has taken one unit (jar at 9) and reveals 6
        // aer and 6 ignis; the outputFor check below gives 12 for ignis alone, so a total of 12 is
        // split across the parts of a compound.
        driver.run("tick 1");
        assertEquals(new AspectAmounts().add(aspect("aer"), 6).add(aspect("ignis"), 6), dynamo.revealedAspects());
        assertEquals(9, jar.amount());
        // 21 more ticks use up that unit and draw the next, leaving 8.
        driver.run("tick 21");
        assertEquals(8, jar.amount());
        assertEquals(new AspectAmounts().add(aspect("ignis"), 12), EssentiaDynamoEntity.outputFor(TCAspects.catalog(), aspect("ignis")));
    }

    @Test
    void aPoweredRecombinatorMixesADonorsAspectIntoTheNodeBelow() throws Exception {
        Driver driver = start(224);
        driver.run("place 7000 70 224 thaumichorizons:recombinator");
        // The center node is the receiver with 5 aer; the four nodes beside it each hold 5 ignis.
        int[][] nodes = {{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] n : nodes) {
            driver.run("place " + (7000 + n[0]) + " 69 " + (224 + n[1]) + " thaumcraft:aura_node");
            AuraNodeBlockEntity node = at(driver, 7000 + n[0], 69, 224 + n[1]);
            node.setup(new AspectAmounts().add(aspect(n[0] == 0 && n[1] == 0 ? "aer" : "ignis"), 5), AuraNodeType.NORMAL, null);
        }
        AuraNodeBlockEntity receiver = at(driver, 7000, 69, 224);
        // Without power the recombinator leaves the receiver as it was for 100 ticks.
        driver.run("tick 100");
        assertEquals(new AspectAmounts().add(aspect("aer"), 5), receiver.permanentBase());
        // The redstone block goes right above the recombinator; 50 powered ticks still show no
        // change.
        driver.run("place 7000 71 224 minecraft:redstone_block");
        driver.run("tick 50");
        assertEquals(new AspectAmounts().add(aspect("aer"), 5), receiver.permanentBase());
        driver.run("tick 400");
        // After 400 more ticks the receiver still totals 5, but part of its aer has become lux.
        assertEquals(5, receiver.permanentBase().amount(aspect("lux")) + receiver.permanentBase().amount(aspect("aer")));
        assertTrue(receiver.permanentBase().amount(aspect("lux")) > 0);
    }

    /** An energized node of 5 aer and 5 ignis at (7000, 64, z + 3), the amplifiers clicked on its faces, each powered. */
    private static EnergizedNodeBlockEntity amplified(Driver driver, int z, String... faces) {
        // The node is 3 blocks past z so it stays near the player standing at (7000, z).
        driver.run("place 7000 64 " + (z + 3) + " thaumcraft:energized_node");
        EnergizedNodeBlockEntity node = at(driver, 7000, 64, z + 3);
        node.setAura(new AspectAmounts().add(aspect("aer"), 5).add(aspect("ignis"), 5));
        driver.run("give thaumichorizons:transduction_amplifier 4");
        for (String face : faces) {
            // Each click puts an amplifier on that face, at y 64 next to the node; the redstone
            // block goes one above it, at the face's x and z offset.
            driver.run("click 7000 64 " + (z + 3) + " " + face);
            Direction d = Direction.valueOf(face.toUpperCase());
            driver.run("place " + (7000 + d.m_122429_()) + " 65 " + (z + 3 + d.m_122431_()) + " minecraft:redstone_block");
        }
        return node;
    }

    @Test
    void twoPoweredAmplifiersRaiseTheNodeAndHurtWhatIsNearEveryFiftyTicks() throws Exception {
        Driver driver = start(256);
        EnergizedNodeBlockEntity node = amplified(driver, 256, "north");
        // With one powered amplifier the node's output after 2 ticks is 15 of each aspect, three
        // times its 5.
        driver.run("tick 2");
        assertEquals(new AspectAmounts().add(aspect("aer"), 15).add(aspect("ignis"), 15), node.output());
        driver.run("tick 50");
        // One amplifier leaves the player at full 20 health through 50 ticks.
        assertEquals(20, driver.player.m_21223_());
        // A second powered amplifier on the east face makes the next 50 ticks hurt the player.
        driver.run("click 7000 64 259 east");
        driver.run("place 7001 65 259 minecraft:redstone_block");
        driver.run("tick 50");
        assertTrue(driver.player.m_21223_() < 20);
        // Breaking both amplifiers, north at z 258 and east at x 7001, brings the output back to
        // the permanent aura within 4 ticks.
        driver.run("break 7000 64 258");
        driver.run("break 7001 64 259");
        driver.run("tick 4");
        assertEquals(node.permanentAura(), node.output());
    }

    @Test
    void fourAmplifiersTurnTheNodeIntoAVortex() throws Exception {
        Driver driver = start(288);
        amplified(driver, 288, "north", "east", "south", "west");
        // With all four faces powered, 50 ticks turn the node's block into a vortex.
        driver.run("tick 50");
        assertEquals(Horizons.VORTEX.get(), driver.level().m_8055_(new BlockPos(7000, 64, 291)).m_60734_());
        driver.run("tick 1");
        assertTrue(driver.level().m_8055_(new BlockPos(7000, 64, 290)).m_60795_());
    }

    @Test
    void threeAmplifiersSpillFluxGasAboveOrGooBelow() throws Exception {
        Driver driver = start(320);
        amplified(driver, 320, "north", "east", "south");
        // The player moves to a stone ledge at z 340, 17 blocks from the node at z 323, and keeps
        // 20 health over 1000 ticks.
        driver.run("place 7000 63 340 minecraft:stone");
        driver.run("tp 7000.5 64 340.5");
        driver.run("tick 1000");
        assertEquals(20, driver.player.m_21223_());
        int flux = 0;
        // Searches a cube 9 blocks out on each side of the node at (7000, 64, 323) for flux gas or
        // flux goo.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(6991, 55, 314), new BlockPos(7009, 73, 332))) {
            var block = driver.level().m_8055_(pos).m_60734_();
            if (block == TCArcane.FLUX_GAS.get() || block == TCArcane.FLUX_GOO.get()) flux++;
        }
        assertTrue(flux > 0);
    }

    @Test
    void aSyntheticNodeGrowsTheAspectsOfItsEssencesAndDropsThemWhenBroken() throws Exception {
        Driver driver = start(352);
        driver.run("place 7000 64 354 thaumichorizons:synthetic_node");
        // Clicking with stone gives the node no capacity.
        driver.run("give minecraft:stone");
        driver.run("click 7000 64 354 north");
        SyntheticNodeEntity node = at(driver, 7000, 64, 354);
        assertTrue(node.capacity().isEmpty());
        // Slot 0 gets a stack of ignis wisp essence; the two clicks that follow raise the capacity
        // to 2 ignis.
        driver.player.m_150109_().m_6836_(0, ((EssenceCrystalItem) TCItems.WISP_ESSENCE.get()).of(aspect("ignis"), 2));
        driver.run("click 7000 64 354 north");
        driver.run("click 7000 64 354 north");
        assertEquals(new AspectAmounts().add(aspect("ignis"), 2), node.capacity());
        // After 60 ticks the node's aspects have grown to match that capacity.
        driver.run("tick 60");
        assertEquals(new AspectAmounts().add(aspect("ignis"), 2), node.aspects());
        driver.run("break 7000 64 354");
        // Gathers the item types of all item entities within 2 blocks of the broken node.
        var drops = driver.level().m_45976_(ItemEntity.class, new AABB(new BlockPos(7000, 64, 354)).m_82400_(2)).stream()
                .map(item -> item.m_32055_().m_41720_()).toList();
        assertEquals(2, java.util.Collections.frequency(drops, TCItems.WISP_ESSENCE.get()));
        assertEquals(1, java.util.Collections.frequency(drops, Horizons.SYNTHETIC_NODE.get().m_5456_()), "the node comes back through its loot table");
    }

    @Test
    void theDisposableWandComesFullAndTakesNoRecharge() throws Exception {
        Driver driver = start(384);
        driver.run("give thaumichorizons:disposable_wand");
        // The inventory dump shows 10000 aer; after the vis command the dump is exactly the same,
        // so the wand took nothing.
        String full = driver.run("inv");
        assertTrue(full.contains("aer:10000"));
        driver.run("vis 5");
        assertEquals(full, driver.run("inv"));
    }
}
