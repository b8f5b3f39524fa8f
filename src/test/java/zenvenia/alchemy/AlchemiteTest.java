/*
 * Exercises the alchemite charge in a started game: what primes it, how its fuse and owner are
 * set, and what its blast turns into. Each test builds a small glass floor, places charges and
 * neighbours, steps ticks, and inspects primed entities, item drops and blocks. Charges still
 * primed at the end are discarded so they cannot go off during later tests.
 */
package zenvenia.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.TCItems;

class AlchemiteTest {
    /**
     * Primed charges are found as entities within three blocks of where the block stood.
     */
    private static List<AlchemiteEntity> primed(ServerLevel level, BlockPos at) {
        return level.m_45976_(AlchemiteEntity.class, new AABB(at).m_82400_(3));
    }

    private static boolean dropped(ServerLevel level, BlockPos at, ItemStack stack) {
        // A drop matches only when the two stacks compare equal by the library's item check and
        // also have the same count, searched within eight blocks.
        return level.m_45976_(ItemEntity.class, new AABB(at).m_82400_(8)).stream()
                .anyMatch(item -> ItemStack.m_41728_(item.m_32055_(), stack) && item.m_32055_().m_41613_() == stack.m_41613_());
    }

    @Test
    void redstonePrimesItAndTheBlastTurnsAspectsIntoCrystals() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 160);
        ServerLevel level = driver.level();
        // A 5 by 5 glass floor at y 58 holds the charge at its centre. A log sits to the east,
        // cactus to the south, a node with 3 ordo to the west, and the redstone block to the
        // north.
        for (int x = 1002; x <= 1006; x++) for (int z = 159; z <= 163; z++) driver.run("place " + x + " 58 " + z + " minecraft:glass");
        driver.run("place 1004 59 161 thaumichorizons:alchemite");
        driver.run("place 1005 59 161 minecraft:oak_log");
        driver.run("place 1004 59 162 minecraft:cactus");
        driver.run("place 1003 59 161 thaumcraft:aura_node");
        AuraNodeBlockEntity node = (AuraNodeBlockEntity) level.m_7702_(new BlockPos(1003, 59, 161));
        node.setup(new AspectAmounts().add(TCAspects.catalog().require("ordo"), 3), AuraNodeType.NORMAL, null);
        driver.run("place 1004 59 160 minecraft:redstone_block");
        BlockPos charge = new BlockPos(1004, 59, 161);
        // Priming turns the block into an entity with an 80-tick fuse, so 81 ticks are enough for
        // it to go off.
        assertTrue(level.m_8055_(charge).m_60795_());
        assertEquals(80, primed(level, charge).get(0).m_32100_());
        driver.tick(81);
        assertTrue(primed(level, charge).isEmpty());
        // The blast clears both neighbours, and an arbor crystal of 4 and one stack of the named
        // block must then drop.
        assertTrue(level.m_8055_(charge.m_7918_(1, 0, 0)).m_60795_() && level.m_8055_(charge.m_7918_(0, 0, 1)).m_60795_());
        assertTrue(dropped(level, charge, TCItems.ESSENCE_CRYSTAL.get().of(TCAspects.catalog().require("arbor"), 4)));
        assertTrue(dropped(level, charge, new ItemStack(net.minecraft.world.level.block.Blocks.f_50128_)));
        // The node is either collapsed into its crystals, made fading or made unstable.
        if (level.m_7702_(new BlockPos(1003, 59, 161)) instanceof AuraNodeBlockEntity left)
            assertTrue(left.permanentModifier() == AuraNodeModifier.FADING || left.permanentType() == AuraNodeType.UNSTABLE);
        else assertTrue(dropped(level, charge, TCItems.ESSENCE_CRYSTAL.get().of(TCAspects.catalog().require("ordo"), 3)));
    }

    @Test
    void flintLightsItForThePlayerAndABlastPrimesANeighbourSooner() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 192);
        ServerLevel level = driver.level();
        driver.run("place 1002 63 192 minecraft:glass");
        driver.run("place 1003 63 192 minecraft:glass");
        driver.run("place 1002 64 192 thaumichorizons:alchemite");
        driver.run("place 1003 64 192 thaumichorizons:alchemite");
        driver.run("give minecraft:flint_and_steel");
        // Lighting the charge with flint and steel makes the player its owner, and the saved tag
        // stores the player's id under Igniter.
        driver.run("click 1002 64 192 west");
        BlockPos first = new BlockPos(1002, 64, 192);
        AlchemiteEntity charge = primed(level, first).get(0);
        assertTrue(level.m_8055_(first).m_60795_());
        assertEquals(driver.player, charge.m_19749_());
        CompoundTag saved = new CompoundTag();
        charge.m_20240_(saved);
        assertEquals(driver.player.m_20148_(), saved.m_128342_("Igniter"));
        // Waiting out the first fuse lets its blast prime the second charge, whose fuse falls
        // between 9 and 28 ticks, well under the 80 of redstone priming.
        driver.tick(charge.m_32100_() + 1);
        List<AlchemiteEntity> chained = primed(level, first);
        assertEquals(1, chained.size());
        assertTrue(chained.get(0).m_32100_() >= 9 && chained.get(0).m_32100_() < 29);
        assertTrue(level.m_8055_(first.m_7918_(1, 0, 0)).m_60795_());
        // The chained charge is discarded so it cannot go off after the test.
        chained.get(0).m_146870_();
    }

    @Test
    void onlyABurningProjectilePrimesIt() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 576);
        ServerLevel level = driver.level();
        driver.run("place 1003 59 576 minecraft:glass");
        driver.run("place 1003 60 576 thaumichorizons:alchemite");
        BlockPos at = new BlockPos(1003, 60, 576);
        // The same drop is tried twice, first with a plain egg and then with a burning one, and
        // only the burning egg may remove the block.
        for (boolean burning : new boolean[] {false, true}) {
            ThrownEgg egg = new ThrownEgg(level, driver.player);
            egg.m_6034_(1003.5, 62.5, 576.5);
            // Each egg starts 1.5 blocks above the block's top face at its centre, moving down one
            // block per tick, so three ticks are enough for it to hit.
            egg.m_20256_(new Vec3(0, -1, 0));
            if (burning) egg.m_20254_(5);
            level.m_7967_(egg);
            driver.tick(3);
            assertEquals(burning, level.m_8055_(at).m_60795_());
            // An egg may hatch a chick onto the block, where it would stop the next egg.
            level.m_6443_(net.minecraft.world.entity.animal.Chicken.class, new net.minecraft.world.phys.AABB(at).m_82400_(2), e -> true)
                    .forEach(net.minecraft.world.entity.Entity::m_146870_);
        }
        AlchemiteEntity charge = primed(level, at).get(0);
        // The thrower of the burning egg becomes the owner of the primed charge.
        assertEquals(driver.player, charge.m_19749_());
        charge.m_146870_();
    }
}
