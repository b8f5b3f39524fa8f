/*
 * Covers the soul extractor. Soul sand put in by hand or by automation is drawn down as soul bits
 * into a target above, faster with aer from a nearby node, and each used item leaves sand behind.
 * It opens a one-slot menu for other held items, does nothing while it has no target, and drops
 * its unused soul sand when broken.
 */
package zenvenia.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.content.BrainJarBlockEntity;

class SoulExtractorTest {
    @Test
    void soulSandByHandFeedsTheBrainJarAboveWithAerAndLeavesSand() throws Exception {
        Driver driver = SoulRig.reset(8000, 0);
        driver.run("place 8002 64 0 thaumichorizons:soul_extractor");
        driver.run("place 8002 65 0 thaumcraft:brain_jar");
        SoulRig.aerNode(driver, new BlockPos(8004, 64, 0));
        driver.run("give minecraft:soul_sand 2");
        assertEquals("CONSUME", driver.run("click 8002 64 0"));
        // One click takes both soul sand items.
        assertTrue(driver.player.m_21205_().m_41619_());
        driver.run("tp 8000.5 64 8");
        // 1 bit plus up to 10 aer a tick: 109 ticks of 11 and one of 1 use up the first item.
        driver.tick(110);
        SoulExtractorEntity extractor = SoulRig.at(driver, 8002, 64, 0);
        // After 1200 bits the first item is used up: nothing remains of it, one item still waits,
        // and one sand item lies at the block.
        assertEquals(0, extractor.remaining());
        assertEquals(1, extractor.input.getStackInSlot(0).m_41613_());
        assertEquals(1, SoulRig.lying(driver, Items.f_41830_, 8002.5, 64, 0.5, 1.5));
        assertTrue(((BrainJarBlockEntity) SoulRig.at(driver, 8002, 65, 0)).experience() > 0);
    }

    @Test
    void withoutAerOneBitATickAndWithoutATargetNone() throws Exception {
        Driver driver = SoulRig.reset(8000, 32);
        driver.run("place 8002 64 32 thaumichorizons:soul_extractor");
        driver.run("give minecraft:soul_sand 3");
        driver.run("click 8002 64 32");
        driver.tick(10);
        SoulExtractorEntity extractor = SoulRig.at(driver, 8002, 64, 32);
        // With no target above, no item is taken in 10 ticks.
        assertEquals(3, extractor.input.getStackInSlot(0).m_41613_());
        assertFalse(extractor.working());
        driver.run("place 8002 65 32 thaumcraft:brain_jar");
        driver.tick(10);
        // One item holds 1200 bits. With a target and no aer it loses one bit a tick, so 10 ticks
        // leave 1190.
        assertEquals(1190, extractor.remaining());
        assertEquals(2, extractor.input.getStackInSlot(0).m_41613_());
        driver.run("tp 8000.5 64 40");
        driver.run("break 8002 64 32");
        // Breaking the block drops only the two untouched items; the one being drawn on is not
        // returned.
        assertEquals(2, SoulRig.lying(driver, Items.f_42049_, 8002.5, 64.5, 32.5, 1.5));
    }

    @Test
    void otherItemsOpenTheMenuWhereOnlySoulSandGoesInAsByAutomation() throws Exception {
        Driver driver = SoulRig.reset(8000, 64);
        driver.run("place 8002 64 64 thaumichorizons:soul_extractor");
        driver.run("give minecraft:dirt 1");
        driver.run("click 8002 64 64");
        assertEquals(1, driver.player.m_21205_().m_41613_());
        assertTrue(driver.player.f_36096_ instanceof SoulDeviceMenu menu && menu.kind == 0 && menu.deviceSlots == 1);
        driver.run("give minecraft:soul_sand 3");
        // Hotbar slot 1 follows the device slot, the 27 inventory slots and hotbar slot 0.
        driver.run("slot 29 0 quick_move");
        // Quick-moving the dirt from hotbar slot 0 is refused, so the dirt stays in the hand.
        driver.run("slot 28 0 quick_move");
        driver.run("close");
        driver.tick(1);
        IItemHandler side = SoulRig.<SoulExtractorEntity>at(driver, 8002, 64, 64)
                .getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH).orElseThrow(IllegalStateException::new);
        assertEquals(1, side.insertItem(0, new ItemStack(Items.f_42594_), false).m_41613_());
        assertTrue(side.insertItem(0, new ItemStack(Items.f_42049_, 4), false).m_41619_());
        assertTrue(side.extractItem(0, 4, false).m_41619_());
        // Three soul sand from the menu plus four through automation make 7. The cobblestone was
        // refused, and nothing could be extracted.
        assertEquals(7, side.getStackInSlot(0).m_41613_());
        assertEquals(1, driver.player.m_21205_().m_41613_());
    }
}
