/*
 * Casts two beam foci from a wand held by a Driver player over an obsidian pad. It checks what
 * each beam does to blocks, lying items and a cow. start builds the pad and sets the focus. The
 * tests aim with look, place targets by command and hold use for some ticks, first without vis to
 * show nothing changes, then after vis 500. near accepts a result either lying by the target or
 * already in the player's inventory.
 */
package zenvenia.focus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.TCAspects;
import tc4revival.content.TCItems;

class BeamFociTest {
    private static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)), count);
    }

    /**
     * Drops the stack at 1000.5, 64, z + 2.5 with zero motion, so it stays on the target spot.
     */
    private static ItemEntity lying(ServerLevel level, int z, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, 1000.5, 64, z + 2.5, stack);
        item.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        level.m_7967_(item);
        return item;
    }

    /** The stack lies near the target, or the player picked it up. */
    private static boolean near(Driver driver, int z, ItemStack stack) {
        // Inventory slots are checked first, matching by ItemStack.m_41728_ and equal count; then
        // item entities within 4 of the block at (1000, 64, z + 3).
        var inventory = driver.player.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++)
            if (ItemStack.m_41728_(inventory.m_8020_(i), stack) && inventory.m_8020_(i).m_41613_() == stack.m_41613_()) return true;
        return driver.level().m_45976_(ItemEntity.class, new AABB(new BlockPos(1000, 64, z + 3)).m_82400_(4)).stream()
                .anyMatch(e -> ItemStack.m_41728_(e.m_32055_(), stack) && e.m_32055_().m_41613_() == stack.m_41613_());
    }

    private static LivingEntity cow(ServerLevel level, int z) {
        LivingEntity cow = EntityType.f_20557_.m_20615_(level);
        cow.m_7678_(1000.5, 64, z + 2.5, 0, 0);
        level.m_7967_(cow);
        return cow;
    }

    /**
     * The pad is 5×5 obsidian at y 63, x 998–1002 and z + 2 to z + 6; targets go on its near row
     * at z + 2.
     */
    private static Driver start(int z, String focus) throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, z);
        for (int x = 998; x <= 1002; x++)
            for (int dz = 2; dz <= 6; dz++) driver.run("place " + x + " 63 " + (z + dz) + " minecraft:obsidian");
        driver.run("give thaumcraft:wand_casting");
        driver.run("focus " + focus);
        return driver;
    }

    @Test
    void disintegrationDissolvesBlocksAndItemsIntoCrystalsAndHurtsMobs() throws Exception {
        int z = 352;
        Driver driver = start(z, "thaumichorizons:focus_disintegration");
        ServerLevel level = driver.level();
        driver.run("place 1000 64 " + (z + 2) + " minecraft:dirt");
        driver.run("look 0 30");
        // Without vis the dirt stays; after vis 500 the same 30 ticks remove it and give two terra
        // crystals.
        driver.run("use 30");
        assertEquals(Blocks.f_50493_, level.m_8055_(new BlockPos(1000, 64, z + 2)).m_60734_());
        driver.run("vis 500");
        driver.run("use 30");
        assertTrue(level.m_8055_(new BlockPos(1000, 64, z + 2)).m_60795_());
        assertTrue(near(driver, z, TCItems.ESSENCE_CRYSTAL.get().of(TCAspects.catalog().require("terra"), 2)));
        // Two oak logs become eight arbor crystals, four per log, and the log entity is gone.
        ItemEntity logs = lying(level, z, stack("minecraft:oak_log", 2));
        driver.run("look 0 37");
        driver.run("use 2");
        assertFalse(logs.m_6084_());
        assertTrue(near(driver, z, TCItems.ESSENCE_CRYSTAL.get().of(TCAspects.catalog().require("arbor"), 8)));
        LivingEntity cow = cow(level, z);
        driver.run("look 0 20");
        driver.run("use 1");
        // One tick on the cow takes exactly 0.5 health; the liquefaction beam takes 1.
        assertEquals(cow.m_21233_() - 0.5F, cow.m_21223_(), 1e-4);
        cow.m_146870_();
        // Enlarged, the beam takes the neighbours with the block.
        driver.run("focus thaumichorizons:focus_disintegration thaumcraft:frugal thaumcraft:frugal thaumcraft:enlarge");
        driver.run("place 1000 64 " + (z + 2) + " minecraft:dirt");
        driver.run("place 1001 64 " + (z + 2) + " minecraft:dirt");
        driver.run("look 0 30");
        driver.run("use 30");
        assertTrue(level.m_8055_(new BlockPos(1001, 64, z + 2)).m_60795_());
    }

    @Test
    void liquefactionSmeltsMeltsAndBurns() throws Exception {
        int z = 384;
        Driver driver = start(z, "thaumichorizons:focus_liquefaction");
        ServerLevel level = driver.level();
        driver.run("place 1000 64 " + (z + 2) + " minecraft:iron_ore");
        driver.run("look 0 30");
        driver.run("use 20");
        // Again nothing changes without vis; with it the iron ore becomes air plus one iron ingot,
        // and the drops are then removed so later searches don't match them.
        assertEquals(BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("minecraft:iron_ore")), level.m_8055_(new BlockPos(1000, 64, z + 2)).m_60734_());
        driver.run("vis 500");
        driver.run("use 20");
        assertTrue(level.m_8055_(new BlockPos(1000, 64, z + 2)).m_60795_());
        assertTrue(near(driver, z, stack("minecraft:iron_ingot", 1)));
        level.m_45976_(ItemEntity.class, new AABB(new BlockPos(1000, 64, z + 3)).m_82400_(4)).forEach(ItemEntity::m_146870_);
        // Beef in the beam is cooked in place: the same entity then holds three cooked beef.
        ItemEntity beef = lying(level, z, stack("minecraft:beef", 3));
        driver.run("look 0 37");
        driver.run("use 2");
        assertTrue(ItemStack.m_41728_(stack("minecraft:cooked_beef", 3), beef.m_32055_()) && beef.m_32055_().m_41613_() == 3);
        beef.m_146870_();
        driver.run("look 0 30");
        driver.run("place 1000 64 " + (z + 2) + " minecraft:ice");
        driver.run("use 3");
        // Ice under the beam becomes Blocks.f_49990_.
        assertEquals(Blocks.f_49990_, level.m_8055_(new BlockPos(1000, 64, z + 2)).m_60734_());
        // Air is placed before the TNT; the beam must then leave exactly one PrimedTnt with the
        // player as m_19749_, and air where the block was.
        driver.run("place 1000 64 " + (z + 2) + " minecraft:air");
        driver.run("place 1000 64 " + (z + 2) + " minecraft:tnt");
        driver.run("use 3");
        var primed = level.m_45976_(net.minecraft.world.entity.item.PrimedTnt.class, new AABB(new BlockPos(1000, 64, z + 2)).m_82400_(2));
        assertEquals(1, primed.size());
        assertEquals(driver.player, primed.get(0).m_19749_());
        primed.get(0).m_146870_();
        assertTrue(level.m_8055_(new BlockPos(1000, 64, z + 2)).m_60795_());
        LivingEntity cow = cow(level, z);
        driver.run("look 0 20");
        driver.run("use 1");
        assertEquals(cow.m_21233_() - 1F, cow.m_21223_(), 1e-4);
    }
}
