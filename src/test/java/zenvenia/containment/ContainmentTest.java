/*
 * Tests the containment focus and its jars on a server through the Driver. A disposable wand with
 * the focus attached drains a target until progress passes twenty times its health, and the
 * creature then goes into an essentia jar from the inventory. A filled creature jar can be placed
 * as a block, broken back into a filled item, or emptied by a wand click. A caught soul fills a
 * soul jar that cannot be released this way. Two further tests cover how a soul flies and which
 * entities may be jarred at all.
 */
package zenvenia.containment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.content.WandFocusItem;
import tc4revival.aspect.TCAspects;
import zenvenia.Horizons;

class ContainmentTest {
    /**
     * Every test starts from a fresh driver reset at x 7000 and the given z. The held item is the
     * disposable wand with a containment focus attached.
     */
    private static Driver start(int z) throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(7000, z);
        driver.run("give thaumichorizons:disposable_wand");
        WandFocusItem.attach(driver.player.m_21205_(), new ItemStack(Horizons.CONTAINMENT_FOCUS.get()));
        driver.run("look 0 20");
        return driver;
    }

    /** A cow that stands still, three blocks ahead of the player. */
    private static Entity cow(Driver driver, int z) {
        // NoAI keeps the cow from wandering off its stone block, so the focus keeps hitting the
        // same target on every tick.
        CompoundTag data = new CompoundTag();
        data.m_128359_("id", "minecraft:cow");
        data.m_128379_("NoAI", true);
        Entity cow = EntityType.m_20642_(data, driver.level()).orElseThrow();
        driver.run("place 7000 63 " + (z + 3) + " minecraft:stone");
        cow.m_7678_(7000.5, 64, z + 3.5, 0, 0);
        driver.level().m_7967_(cow);
        return cow;
    }

    private static String contents(Driver driver, BlockPos pos) {
        // Returns the string form of the tag on the jar block entity's item, so callers can search
        // it for "Captured".
        return ((CreatureJarEntity) driver.level().m_7702_(pos)).item().m_41783_().toString();
    }

    @Test
    void theFocusCatchesAMobIntoAnEmptyJarOnceProgressPassesTwentyTimesItsHealth() throws Exception {
        Driver driver = start(0);
        Entity cow = cow(driver, 0);
        // With no essentia jar anywhere in the inventory, even using the focus for 5 ticks fails
        // at once.
        assertTrue(driver.run("use 5").startsWith("FAIL"));
        driver.run("give thaumcraft:essentia_jar 2");
        driver.run("use");
        // Emptying slot 1 while the focus is in use takes away the only jar. One tick later the
        // player gets the noJar chat message and is no longer using the item.
        driver.player.m_150109_().m_6836_(1, ItemStack.f_41583_);
        driver.run("tick 1");
        assertTrue(driver.run("chat").contains("thaumichorizons.noJar"));
        assertFalse(driver.player.m_6117_());
        driver.run("give thaumcraft:essentia_jar 2");
        // 2 on the first tick and 2 per tick after: 200 after 100 ticks is not past 20 x 10.
        driver.run("use 100");
        assertFalse(cow.m_213877_());
        // A new hold of 101 ticks gives 2 + 2 x 100 = 202, which passes 200, so the cow is taken
        // on this hold.
        driver.run("use 101");
        assertTrue(cow.m_213877_());
        ItemStack jar = driver.player.m_150109_().m_8020_(2);
        assertEquals("minecraft:cow", jar.m_41783_().m_128469_("Captured").m_128461_("id"));
        // One of the two jars is used: one empty jar stays in slot 1 and the filled one is placed
        // in slot 2.
        assertEquals(1, driver.player.m_150109_().m_8020_(1).m_41613_());
        // The expected vis counts the two holds of 100 and 101 ticks as 201 drains of 10 aer each,
        // starting from 10000.
        assertEquals(10000 - 201 * 10, ((tc4revival.content.CastingWandItem) Horizons.DISPOSABLE_WAND.get())
                .vis(driver.player.m_21205_(), TCAspects.catalog().require("aer")));
    }

    @Test
    void onlyAFilledJarIsPlacedAndBreakingItDropsTheFilledJar() throws Exception {
        Driver driver = start(32);
        driver.run("give thaumichorizons:creature_jar");
        driver.run("select 1");
        // An empty creature jar cannot be placed, so the click fails. Only a bottled cow gives
        // CONSUME and uses up the item.
        assertEquals("FAIL", driver.run("click 7001 63 33"));
        driver.player.m_150109_().m_6836_(1, CreatureJar.bottle(EntityType.f_20557_.m_20615_(driver.level())));
        assertEquals("CONSUME", driver.run("click 7001 63 33"));
        assertTrue(driver.player.m_150109_().m_8020_(1).m_41619_());
        BlockPos pos = new BlockPos(7001, 64, 33);
        assertTrue(contents(driver, pos).contains("Captured"));
        driver.run("tick 1");
        // The tick and frame let the client receive the block entity. Its preview must be a Cow
        // built from the captured data.
        driver.run("frame");
        assertTrue(((CreatureJarEntity) Minecraft.m_91087_().f_91073_.m_7702_(pos)).preview() instanceof Cow);
        driver.run("break 7001 64 33");
        var drops = driver.level().m_45976_(ItemEntity.class, new AABB(pos).m_82400_(2));
        // Breaking the jar drops exactly one item: a creature jar that still carries the Captured
        // tag.
        assertEquals(1, drops.size());
        assertEquals(Horizons.CREATURE_JAR_ITEM.get(), drops.get(0).m_32055_().m_41720_());
        assertTrue(drops.get(0).m_32055_().m_41783_().m_128441_("Captured"));
    }

    @Test
    void aWandReleasesTheCreatureAboveTheJarAndClearsIt() throws Exception {
        Driver driver = start(64);
        driver.player.m_150109_().m_6836_(1, CreatureJar.bottle(EntityType.f_20557_.m_20615_(driver.level())));
        driver.run("select 1");
        driver.run("click 7001 63 65");
        driver.run("select 0");
        // Clicking the jar block with the wand returns CONSUME. The jar is then gone and a single
        // cow stands in the block above it.
        assertEquals("CONSUME", driver.run("click 7001 64 65"));
        assertTrue(driver.level().m_8055_(new BlockPos(7001, 64, 65)).m_60795_());
        var cows = driver.level().m_45976_(Cow.class, new AABB(new BlockPos(7001, 65, 65)));
        assertEquals(1, cows.size());
    }

    @Test
    void aCaughtWispFillsASoulJarThatNoWandReleases() throws Exception {
        Driver driver = start(96);
        driver.run("give thaumcraft:essentia_jar");
        driver.run("place 7000 63 99 minecraft:stone");
        driver.run("spawn thaumichorizons:soul 7000.5 64.5 99.5");
        Entity soul = driver.level().m_45976_(SoulEntity.class, new AABB(new BlockPos(7000, 64, 99))).get(0);
        // Attacking the soul first brings its health to 1.0, which sets the catch threshold to 20.
        assertEquals("health 1.0", driver.run("attack " + soul.m_19879_()));
        // Health 1: 2 on the first tick and 2 per tick after passes 20 on the eleventh.
        driver.run("use 11");
        assertTrue(soul.m_213877_());
        ItemStack jar = driver.player.m_150109_().m_8020_(1);
        assertTrue(SoulJar.contains(jar));
        CompoundTag villager = new CompoundTag();
        SoulJar.body(jar, driver.level()).m_7380_(villager);
        // The soul jar rebuilds a villager body, and the saved VillagerData must give it the
        // farmer profession.
        assertEquals("minecraft:farmer", villager.m_128469_("VillagerData").m_128461_("profession"));
        driver.run("select 1");
        driver.run("click 7001 63 97");
        driver.run("select 0");
        // The wand click on a placed soul jar fails, and the jar keeps its soul, unlike the cow
        // jar above.
        assertEquals("FAIL", driver.run("click 7001 64 97"));
        assertTrue(SoulJar.contains(((CreatureJarEntity) driver.level().m_7702_(new BlockPos(7001, 64, 97))).item()));
    }

    @Test
    void aWispFliesToWaypointsAboveGroundAndNeverFalls() throws Exception {
        Driver driver = start(416);
        // A 33 by 33 stone floor at y 60 lies under the spawn point, so the soul could only fall
        // onto it.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(6984, 60, 400), new BlockPos(7016, 60, 432)))
            driver.level().m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50069_.m_49966_());
        driver.run("spawn thaumichorizons:soul 7000.5 66 416.5");
        Entity soul = driver.level().m_45976_(SoulEntity.class, new AABB(new BlockPos(7000, 66, 416))).get(0);
        driver.run("tick 200");
        // After 200 ticks the soul must have moved more than one block from where it spawned,
        // while staying above the floor and alive.
        assertTrue(soul.m_20182_().m_82554_(new net.minecraft.world.phys.Vec3(7000.5, 66, 416.5)) > 1);
        assertTrue(soul.m_20182_().f_82480_ > 60);
        assertTrue(soul.m_6084_());
    }

    @Test
    void ridersBossesAndRiddenDataAreNotJarred() throws Exception {
        Driver driver = start(128);
        var cow = EntityType.f_20557_.m_20615_(driver.level());
        // The cow is eligible to be jarred, but an entity of type f_20565_ is not.
        assertTrue(CreatureJar.eligible(cow));
        assertFalse(CreatureJar.eligible(EntityType.f_20565_.m_20615_(driver.level())));
        CompoundTag data = CreatureJar.bottle(cow).m_41783_().m_128469_("Captured");
        // Adding an empty Passengers list to the captured data is enough for read to return null
        // instead of an entity.
        data.m_128365_("Passengers", new net.minecraft.nbt.ListTag());
        assertNull(CreatureJar.read(data, driver.level()));
    }
}
