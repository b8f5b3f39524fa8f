/*
 * Runs a soul extractor that feeds an inspiratron placed on top of it. Books go into the
 * inspiratron through its menu or through automation, soul bits from below build progress, and a
 * knowledge fragment appears in its second slot. The second test shows the extractor keeping its
 * soul sand while the inspiratron has no room, then reads the room back after loading saved state.
 */
package zenvenia.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

import standin.Driver;

class InspiratronTest {
    @Test
    void soulBitsFromTheExtractorBelowTurnABookIntoAKnowledgeFragment() throws Exception {
        Driver driver = SoulRig.reset(8000, 96);
        driver.run("place 8002 64 96 thaumichorizons:soul_extractor");
        driver.run("place 8002 65 96 thaumichorizons:inspiratron");
        // With the aer node two blocks east, the extractor can add up to 10 aer a tick to its one
        // bit.
        SoulRig.aerNode(driver, new BlockPos(8004, 64, 96));
        driver.run("give minecraft:soul_sand 6");
        driver.run("click 8002 64 96");
        driver.run("give " + BuiltInRegistries.f_257033_.m_7981_(Items.f_42516_) + " 3");
        driver.run("click 8002 65 96");
        // A menu of kind 1 with two device slots is the inspiratron's.
        assertTrue(driver.player.f_36096_ instanceof SoulDeviceMenu menu && menu.kind == 1 && menu.deviceSlots == 2);
        // Hotbar slot 0 follows the two device slots and the 27 inventory slots.
        driver.run("slot 29 0 quick_move");
        driver.run("close");
        InspiratronEntity inspiratron = SoulRig.at(driver, 8002, 65, 96);
        // About 3 in 100 bits give progress, so a fragment takes some 3300 bits.
        for (int i = 0; i < 60 && inspiratron.inventory.getStackInSlot(1).m_41619_(); i++) driver.tick(20);
        assertEquals(1, inspiratron.inventory.getStackInSlot(1).m_41613_());
        assertTrue(inspiratron.inventory.getStackInSlot(1).m_150930_(InspiratronEntity.fragment()));
        // One of the three books is spent on the one fragment.
        assertEquals(2, inspiratron.inventory.getStackInSlot(0).m_41613_());
    }

    @Test
    void withoutBooksTheExtractorWaitsAndRoomIsBooksLessProgress() throws Exception {
        Driver driver = SoulRig.reset(8000, 128);
        driver.run("place 8002 64 128 thaumichorizons:soul_extractor");
        driver.run("place 8002 65 128 thaumichorizons:inspiratron");
        driver.run("give minecraft:soul_sand 2");
        driver.run("click 8002 64 128");
        driver.tick(10);
        assertEquals(2, SoulRig.<SoulExtractorEntity>at(driver, 8002, 64, 128).input.getStackInSlot(0).m_41613_());
        InspiratronEntity inspiratron = SoulRig.at(driver, 8002, 65, 128);
        // With no books the room is 0, which is why the extractor above kept both soul sand items.
        assertEquals(0, inspiratron.soulRoom());
        ItemStackHandler saved = new ItemStackHandler(2);
        saved.setStackInSlot(0, new ItemStack(Items.f_42516_, 5));
        saved.setStackInSlot(1, new ItemStack(InspiratronEntity.fragment(), 62));
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Progress", 10);
        tag.m_128365_("Inventory", saved.serializeNBT());
        // Loading replaces the inventory and progress outright, giving 5 books, 62 fragments and
        // progress 10.
        inspiratron.m_142466_(tag);
        assertEquals(190, inspiratron.soulRoom());
        IItemHandler automation = inspiratron.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).orElseThrow(IllegalStateException::new);
        // From above, soul sand offered to the book slot is refused whole. The books cannot be
        // pulled out, and the fragment slot gives up all 62.
        assertEquals(1, automation.insertItem(0, new ItemStack(Items.f_42049_), false).m_41613_());
        assertTrue(automation.extractItem(0, 5, false).m_41619_());
        assertEquals(62, automation.extractItem(1, 64, false).m_41613_());
    }
}
