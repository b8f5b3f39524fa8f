/*
 * Runs farm creatures in a level driven by Driver. Each test resets the column at Creatures.X on
 * its own z row (32, 64, 96, 128, 160, 192). Where a creature must stay put, it builds a pen. It
 * then spawns the creature by id, advances ticks or sends player commands, and asserts on entity
 * fields, inventory text or the items lying nearby. Most tests end by calling m_146870_ on what
 * they spawned.
 */
package zenvenia.creature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;

class FarmCreaturesTest {
    @Test
    void planarSlimeChildrenKeepTheirKind() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 32);
        // With r 1 the floor covers x 3003–3005, z 31–33 and the wall ring x 3002–3006, z 30–34,
        // so the box the children are searched in (x 3002–3007, z 30–35) takes in the whole pen.
        Creatures.pen(driver, 3004, 32, 1, Blocks.f_50069_);
        PlanarSlime slime = Creatures.spawn(driver, "meat_slime", 3004.5, 64, 32.5);
        slime.m_7839_(2, true);
        // At most ten attacks, eleven ticks apart; the loop breaks on the first attack after which
        // m_6084_ is false, so the children are looked up right after the split.
        for (int i = 0; i < 10; i++) {
            driver.run("attack " + slime.m_19879_());
            if (!slime.m_6084_()) break;
            driver.tick(11);
        }
        // Counted as they are made, before any can hop off the pen or into its wall.
        List<PlanarSlime> children = driver.level().m_6443_(PlanarSlime.class, new AABB(3002, 60, 30, 3007, 70, 35), PlanarSlime::m_6084_);
        assertTrue(children.size() >= 2 && children.size() <= 4, "" + children.size());
        for (PlanarSlime child : children) {
            // Each child must keep kind "meat", the entity type registered in PlanarSlimes.TYPES
            // and an m_33632_ of 1, though the parent was set with m_7839_(2, true).
            assertEquals("meat", child.kind());
            assertEquals(PlanarSlimes.TYPES.get("meat").get(), child.m_6095_());
            assertEquals(1, child.m_33632_());
        }
    }

    @Test
    void medSlimeHealsOnlyAHurtPlayerThenGoes() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 64);
        PlanarSlime slime = Creatures.spawn(driver, "med_slime", 3000.5, 64, 64.5);
        slime.m_7839_(2, true);
        driver.tick(2);
        assertTrue(slime.m_6084_());
        assertEquals(20.0F, driver.player.m_21223_());
        // Setting m_21153_(10) and ticking once must give m_21223_ 13, a single gain of 3, after
        // which the slime's m_213877_ is true.
        driver.player.m_21153_(10.0F);
        driver.tick(1);
        assertEquals(13.0F, driver.player.m_21223_());
        assertTrue(slime.m_213877_());
        slime.m_146870_();
    }

    @Test
    void chocolateCowFillsABucketAndTheMilkCuresEffects() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 96);
        ChocolateCow cow = Creatures.spawn(driver, "chocolate_cow", 3001.5, 64, 96.5);
        // Two buckets go to slot 0 and the stone to slot 1; filling takes one bucket and puts the
        // milk in the next free slot, 2.
        driver.run("give minecraft:bucket 2");
        driver.run("give minecraft:stone");
        assertEquals("CONSUME", driver.run("interact " + cow.m_19879_()));
        assertEquals("0: 1 minecraft:bucket\n1: 1 minecraft:stone\n2: 1 thaumichorizons:chocolate_milk", driver.run("inv"));
        driver.run("select 1");
        assertEquals("PASS", driver.run("interact " + cow.m_19879_()));
        driver.player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600));
        driver.run("select 2");
        // Using slot 2 for 40 ticks answers SUCCESS with one bucket back in hand, and the effects
        // listing then shows only health, so the effect just added is gone.
        assertEquals("SUCCESS\nheld 1 minecraft:bucket", driver.run("use 40"));
        assertEquals("health 20.0", driver.run("effects"));
        cow.m_146870_();
    }

    @Test
    void chromaticSheepCyclesItsColourAndTheOtherShearsItself() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 128);
        Creatures.pen(driver, 3004, 128, 1, Blocks.f_50069_);
        InfusedSheep chromatic = Creatures.spawn(driver, "chromatic_sheep", 3004.5, 64, 128.5);
        InfusedSheep shearing = Creatures.spawn(driver, "self_shearing_sheep", 3004.5, 64, 129.5);
        InfusedSheep lamb = Creatures.spawn(driver, "self_shearing_sheep", 3003.5, 64, 127.5);
        lamb.m_6863_(true);
        chromatic.m_29855_(DyeColor.BLACK);
        // From BLACK the colour must be WHITE after 30 ticks and ORANGE after 60, following
        // DyeColor order and wrapping from its last value to its first.
        driver.tick(30);
        assertEquals(DyeColor.WHITE, chromatic.m_29874_());
        driver.tick(30);
        assertEquals(DyeColor.ORANGE, chromatic.m_29874_());
        driver.tick(40);
        // By 100 ticks only the adult self-shearing sheep reports m_29875_; the lamb set with
        // m_6863_(true) and the chromatic sheep do not.
        assertTrue(shearing.m_29875_());
        assertFalse(lamb.m_29875_());
        assertFalse(chromatic.m_29875_());
        assertTrue(Creatures.items(driver, 3004.5, 64, 128.5, 3).stream().allMatch(id -> id.equals("minecraft:white_wool")));
        // Needed beside the allMatch above, which also holds for an empty list.
        assertFalse(Creatures.items(driver, 3004.5, 64, 128.5, 3).isEmpty());
        List.of(chromatic, shearing, lamb).forEach(sheep -> sheep.m_146870_());
    }

    @Test
    void infusedChickensLayTheirOwnEggsAndFeathersOnTheirTimers() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 160);
        Creatures.pen(driver, 3004, 160, 1, Blocks.f_50069_);
        InfusedChicken gold = Creatures.spawn(driver, "gold_chicken", 3004.5, 64, 160.5);
        InfusedChicken scholar = Creatures.spawn(driver, "scholar_chicken", 3004.5, 64, 160.5);
        InfusedChicken chick = Creatures.spawn(driver, "gold_chicken", 3004.5, 64, 160.5);
        chick.m_6863_(true);
        CompoundTag tag = new CompoundTag();
        scholar.m_20240_(tag);
        tag.m_128405_("FeatherTime", 1);
        scholar.m_20258_(tag);
        // With every f_28231_ timer at 1, one tick makes each adult drop once, so the sorted drops
        // are exactly one feather, one gold egg and one ink egg; the chick's timer stays at 1.
        gold.f_28231_ = scholar.f_28231_ = chick.f_28231_ = 1;
        driver.tick(1);
        assertEquals(List.of("minecraft:feather", "thaumichorizons:gold_egg", "thaumichorizons:ink_egg"),
                Creatures.items(driver, 3004.5, 64, 160.5, 3).stream().sorted().toList());
        // After dropping, the timers restart in [8000, 16000) for gold and [6000, 12000) for the
        // scholar, and FeatherTime in [4000, 8000).
        assertTrue(gold.f_28231_ >= 8000 && gold.f_28231_ < 16000, "" + gold.f_28231_);
        assertTrue(scholar.f_28231_ >= 6000 && scholar.f_28231_ < 12000, "" + scholar.f_28231_);
        scholar.m_20240_(tag);
        assertTrue(tag.m_128451_("FeatherTime") >= 4000 && tag.m_128451_("FeatherTime") < 8000);
        assertEquals(1, chick.f_28231_);
        // A FeatherTime of -5 loaded through m_20258_ is saved back as 1.
        tag.m_128405_("FeatherTime", -5);
        scholar.m_20258_(tag);
        scholar.m_20240_(tag);
        assertEquals(1, tag.m_128451_("FeatherTime"));
        List.of(gold, scholar, chick).forEach(chicken -> chicken.m_146870_());
    }

    @Test
    void sheederGivesStringOnceAndRegrowsByGrazing() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 192);
        Creatures.pen(driver, 3004, 192, 1, Blocks.f_50440_);
        Sheeder sheeder = Creatures.spawn(driver, "sheeder", 3004.5, 64, 192.5);
        driver.run("give minecraft:shears");
        assertEquals("SUCCESS", driver.run("interact " + sheeder.m_19879_()));
        List<String> string = Creatures.items(driver, 3004.5, 64, 192.5, 2);
        // The shears yield two to five items within 2 blocks, all minecraft:string; a second
        // interact answers PASS and adds none.
        assertTrue(string.size() >= 2 && string.size() <= 5 && string.stream().allMatch("minecraft:string"::equals), "" + string);
        assertTrue(sheeder.sheared());
        assertEquals("PASS", driver.run("interact " + sheeder.m_19879_()));
        assertEquals(string.size(), Creatures.items(driver, 3004.5, 64, 192.5, 2).size());
        // Ticks in steps of 100, at most 200 steps (20000 ticks), stopping as soon as sheared() is
        // false.
        for (int i = 0; i < 200 && sheeder.sheared(); i++) driver.tick(100);
        assertFalse(sheeder.sheared());
        int dirt = 0;
        // Exactly one of the nine floor blocks at y 63 must have become Blocks.f_50493_.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(3003, 63, 191), new BlockPos(3005, 63, 193)))
            if (driver.level().m_8055_(pos).m_60713_(Blocks.f_50493_)) dirt++;
        assertEquals(1, dirt);
        sheeder.m_146870_();
    }
}
