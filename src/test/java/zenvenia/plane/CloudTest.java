/*
 * Checks cloud blocks in the overworld test area near x 5000. While it rains, each kind acts on
 * the block beneath it and on entities nearby; a wand takes a vis cloud for aer only once
 * planarClouds is researched; a thunder cloud's bolt reaches down to the ground. The helpers lay a
 * stone floor, read block states as text and gather entities in a box around a column. Each test
 * clears the weather and removes its clouds in finally so later tests start without rain or active
 * clouds.
 */
package zenvenia.plane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.GolemEntity;
import tc4revival.content.NuggetType;
import tc4revival.content.TCItems;
import zenvenia.LegacyConfig;

class CloudTest {
    /** A stone floor at y 62 under x 4994..5024, then the player set aside at x 5040 so orbs keep away. */
    private static void floor(Driver d, int z0, int z1) {
        // The floor covers x 4994..5024 and so lies under every column, from 5000 to 5022.
        for (int x = 4994; x <= 5024; x++)
            for (int z = z0; z <= z1; z++) d.run("place " + x + " 62 " + z + " minecraft:stone");
        d.run("place 5040 63 " + z0 + " minecraft:stone");
        d.run("tp 5040.5 64 " + z0 + ".5");
    }

    private static String block(Driver d, int x, int y, int z) {
        return d.level().m_8055_(new BlockPos(x, y, z)).toString();
    }

    private static List<Entity> around(Driver d, int x, int z) {
        // The box spans x - 4..x + 5, z - 5..z + 6 and y 55..75, around one column and the floor
        // beside it.
        return d.level().m_6249_(null, new AABB(x - 4, 55, z - 5, x + 5, 75, z + 6), Entity::m_6084_);
    }

    @Test
    void whileItRainsEachCloudWeathersItsColumnAndReleasesItsDrop() throws Exception {
        Driver d = PocketPlaneTest.start(0);
        floor(d, 0, 12);
        // Each pair is a cloud and the block beneath it; column i stands at x 5000 + 2i with its
        // block at y 63 and its cloud at y 70, so index 1 is at 5002 and index 11 at 5022.
        String[][] columns = {{"glyph_cloud", "minecraft:stone"}, {"cloud", "minecraft:farmland"}, {"cloud", "minecraft:cauldron"},
                {"fire_cloud", "minecraft:oak_planks"}, {"thunder_cloud", "minecraft:stone"}, {"alloy_cloud", "minecraft:ice"},
                {"flesh_cloud", "minecraft:stone"}, {"vis_cloud", "minecraft:stone"}, {"spore_cloud", "minecraft:dirt"},
                {"animus_cloud", "minecraft:stone"}, {"acid_cloud", "minecraft:oak_planks"}, {"fire_cloud", "minecraft:tnt"}};
        for (int i = 0; i < columns.length; i++) {
            d.run("place " + (5000 + 2 * i) + " 63 6 " + columns[i][1]);
            d.run("place " + (5000 + 2 * i) + " 70 6 thaumichorizons:" + columns[i][0]);
        }
        // Without rain nothing happens.
        d.tick(150);
        // After 150 dry ticks the farmland is still dry and the planks under the fire cloud are
        // untouched.
        assertEquals("Block{minecraft:farmland}{moisture=0}", block(d, 5002, 63, 6));
        assertEquals("Block{minecraft:oak_planks}{}", block(d, 5006, 63, 6));
        d.run("weather rain");
        try {
            // The clouds look at the weather every 100 ticks: it rains for them from here on.
            d.tick(50);
            // The sheep stands in the acid column at 5020 and the cow in the spore column at 5016.
            d.run("spawn minecraft:sheep 5020.5 64 6.5");
            d.run("spawn minecraft:cow 5016.5 64 6.5");
            d.tick(30);
            // The plain clouds wet the farmland and fill the cauldron, the fire cloud sets the
            // planks at 5006 alight, the acid cloud at 5020 removes its planks and the alloy cloud
            // at 5010 turns its ice to water.
            assertEquals("Block{minecraft:farmland}{moisture=7}", block(d, 5002, 63, 6));
            assertEquals("Block{minecraft:water_cauldron}{level=3}", block(d, 5004, 63, 6));
            assertEquals("Block{minecraft:fire}{}", block(d, 5006, 63, 6));
            assertEquals("Block{minecraft:air}{}", block(d, 5020, 63, 6));
            assertEquals("Block{minecraft:water}{}", block(d, 5010, 63, 6));
            var primed = around(d, 5022, 6).stream().filter(e -> e instanceof net.minecraft.world.entity.item.PrimedTnt).toList();
            assertEquals(1, primed.size(), "fire over TNT primes it");
            primed.get(0).m_146870_();
            assertTrue(around(d, 5020, 6).stream().noneMatch(e -> e instanceof Sheep sheep && sheep.m_21223_() == sheep.m_21233_()),
                    "the acid column hurts the sheep");
            assertEquals(1, d.level().m_6443_(MushroomCow.class, new AABB(4990, -2000, -24, 5050, 100, 36), Entity::m_6084_).size(), "spores turn the cow");
            // 580 more ticks let the slower drops appear: the alloy cloud at 5010 drops an item
            // from the metals set, the flesh cloud at 5012 some other item and the vis cloud at
            // 5014 an aspect orb.
            d.tick(580);
            var metals = java.util.Set.of(Items.f_42587_, Items.f_42749_, TCItems.nugget(NuggetType.QUICKSILVER));
            assertTrue(around(d, 5010, 6).stream().anyMatch(e -> e instanceof ItemEntity item && metals.contains(item.m_32055_().m_41720_())));
            assertTrue(around(d, 5012, 6).stream().anyMatch(e -> e instanceof ItemEntity item && !metals.contains(item.m_32055_().m_41720_())));
            assertTrue(around(d, 5014, 6).stream().anyMatch(e -> e instanceof AspectOrbEntity));
            // An experience orb is thrown up to about 5.6 blocks aside, so look over the whole floor (only the glyph cloud makes one).
            assertFalse(d.level().m_6443_(ExperienceOrb.class, new AABB(4990, -2000, -24, 5050, 100, 36), Entity::m_6084_).isEmpty());
            // At 5016 a plant stands on the dirt, or the dirt itself has changed.
            assertFalse(block(d, 5016, 64, 6).equals("Block{minecraft:air}{}") && block(d, 5016, 63, 6).equals("Block{minecraft:dirt}{}"),
                    "spores grow a plant or turn the ground over");
            // The animus cloud's bolt wakes the stone under it as a golem.
            assertEquals("Block{minecraft:air}{}", block(d, 5018, 63, 6));
            // The box from y -2000 to 100 over the whole floor finds the one golem wherever it has
            // moved.
            assertEquals(1, d.level().m_6443_(GolemEntity.class, new AABB(4990, -2000, -24, 5050, 100, 36), Entity::m_6084_).size());
        } finally {
            d.run("weather clear");
            // Each cloud is replaced with air so none keeps acting once the test ends.
            for (int i = 0; i < columns.length; i++) d.run("place " + (5000 + 2 * i) + " 70 6 minecraft:air");
        }
    }

    @Test
    void aWandTakesACloudForAerOnlyWithTheResearch() throws Exception {
        Driver d = PocketPlaneTest.start(32);
        // Pocket planes are switched on here and back off in finally.
        LegacyConfig.POCKET_PLANES.set(true);
        try {
            d.run("place 5001 64 33 thaumichorizons:vis_cloud");
            d.run("give thaumcraft:wand_casting");
            d.run("vis 2");
            // Without planarClouds the wand click fails; once it is researched the cloud turns to
            // air, the wand gains aer and the cloud drops as one item.
            assertEquals("FAIL", d.run("click 5001 64 33 up"), "no planarClouds research");
            d.run("research planarClouds");
            assertEquals("SUCCESS", d.run("click 5001 64 33 up"));
            assertEquals("Block{minecraft:air}{}", block(d, 5001, 64, 33));
            assertTrue(d.run("inv").contains("aer:90,"), d.run("inv"));
            assertEquals(1, d.level().m_6443_(ItemEntity.class, new AABB(new BlockPos(5001, 64, 33)).m_82400_(1),
                    item -> item.m_32055_().m_41720_() == CloudBlocks.BLOCKS.get("vis_cloud").get().m_5456_()).size());
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
            d.run("place 5001 64 33 minecraft:air");
        }
    }

    @Test
    void aThunderCloudStrikesWithLightningAsLongAsTheDistanceToTheGround() throws Exception {
        Driver d = PocketPlaneTest.start(64);
        floor(d, 64, 70);
        d.run("place 5004 63 66 minecraft:stone");
        // The cloud at y 84 stands 21 blocks above the stone at y 63, which is the bolt length
        // asserted below.
        d.run("place 5004 84 66 thaumichorizons:thunder_cloud");
        d.run("spawn minecraft:pig 5004.5 64 66.5");
        d.run("weather rain");
        FiniteLightning bolt = null;
        try {
            // Checks every tick for up to 130 ticks, longer than the clouds' 100-tick weather
            // check, until a lightning entity appears near the column.
            for (int i = 0; i < 130 && bolt == null; i++) {
                d.tick(1);
                bolt = (FiniteLightning) around(d, 5004, 66).stream().filter(e -> e instanceof FiniteLightning).findFirst().orElse(null);
            }
        } finally {
            d.run("weather clear");
            d.run("place 5004 84 66 minecraft:air");
        }
        assertTrue(bolt != null && bolt.m_6095_() == CloudBlocks.LIGHTNING.get());
        assertEquals(21, bolt.length());
        // The bolt sits at the ground block (5004, 63, 66), and the value read from it matches the
        // cloud's y of 84.
        assertEquals(new BlockPos(5004, 63, 66), bolt.m_20183_());
        assertEquals(84.0, bolt.m_6921_().f_82292_);
    }
}
