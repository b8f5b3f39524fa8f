/*
 * Tests returning a dead player to a vat effigy under a bound soul beacon. A helper builds a
 * formed vat and loads it into effigy mode with a chosen health. Lethal damage then keeps the
 * player alive at full health inside the vat, drops their items where they died and spills some
 * flux nearby. Without a binding, a beacon or an effigy with health, SoulReturn.restore refuses
 * and changes nothing.
 */
package zenvenia.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

import standin.ContentHost;
import standin.Driver;
import tc4revival.content.TCArcane;
import zenvenia.Horizons;
import zenvenia.vat.VatBlock;
import zenvenia.vat.VatEntity;
import zenvenia.vat.VatStructure;

class SoulReturnTest {
    /** A formed vat centred at center, its effigy grown to the given health (0: none). */
    private static VatEntity vat(Driver driver, BlockPos center, float effigy) {
        // Every part except the centre, part 31, goes in first. The centre is placed last, with a
        // different flag, so the rest of the structure already exists when it arrives.
        for (int part = 0; part < 36; part++) if (part != 31)
            driver.level().m_7731_(center.m_121955_(VatStructure.offset(part)), Horizons.VAT.get().m_49966_().m_61124_(VatBlock.PART, part), 2);
        driver.level().m_7731_(center, Horizons.VAT.get().m_49966_().m_61124_(VatBlock.PART, 31), 3);
        VatEntity vat = (VatEntity) driver.level().m_7702_(center);
        // Loading a tag sets the mode and the effigy health directly instead of growing an effigy.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Mode", VatEntity.EFFIGY);
        tag.m_128350_("EffigyHealth", effigy);
        vat.m_142466_(tag);
        return vat;
    }

    private static int count(Driver driver, Block block, BlockPos site) {
        int found = 0;
        // Counts the matching blocks in the 15 by 15 by 15 cube centred on site.
        for (BlockPos pos : BlockPos.m_121940_(site.m_7918_(-7, -7, -7), site.m_7918_(7, 7, 7)))
            if (driver.level().m_8055_(pos).m_60713_(block)) found++;
        return found;
    }

    @Test
    void aBoundPlayerWhoDiesMovesIntoTheEffigyUnderTheBeacon() throws Exception {
        Driver driver = SoulRig.reset(8000, 288);
        VatEntity vat = vat(driver, new BlockPos(8004, 67, 288), 20);
        driver.run("place 8004 68 288 thaumichorizons:soul_beacon");
        driver.run("click 8004 68 288");
        driver.run("give minecraft:diamond 5");
        driver.run("give thaumichorizons:mirror_amulet");
        // The amulet is in slot 1, after the diamonds in slot 0, and it is worn without a link.
        assertTrue(ContentHost.equipCurio(driver.player, "necklace", driver.player.m_150109_().m_8020_(1)));
        driver.run("tp 8000.5 64 300.5");
        BlockPos site = new BlockPos(8000, 64, 300);
        // Flux already near the site is counted first, so only what this death spills is measured.
        int goo = count(driver, TCArcane.FLUX_GOO.get(), site), gas = count(driver, TCArcane.FLUX_GAS.get(), site);
        // The 1000-point hit is accepted, yet the player lives, at full health, at the vat's
        // anchor.
        assertTrue(driver.player.m_6469_(driver.level().m_269111_().m_269341_(), 1000));
        assertTrue(driver.player.m_6084_());
        assertEquals(driver.player.m_21233_(), driver.player.m_21223_());
        assertTrue(driver.player.m_20238_(vat.anchor()) < 0.01);
        assertTrue(vat.holds(driver.player));
        assertEquals(VatEntity.IDLE, vat.mode());
        assertTrue(driver.player.m_150109_().m_7983_());
        assertEquals(5, SoulRig.lying(driver, BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft:diamond")), 8000.5, 64, 300.5, 1));
        // The unlinked amulet drops with the rest of the items at the death site.
        assertEquals(1, SoulRig.lying(driver, Horizons.MIRROR_AMULET.get(), 8000.5, 64, 300.5, 1));
        int spilled = count(driver, TCArcane.FLUX_GOO.get(), site) - goo + count(driver, TCArcane.FLUX_GAS.get(), site) - gas;
        assertTrue(spilled > 0 && spilled <= 25, "spilled " + spilled);
        // No goo lies two or more blocks above the site's level.
        for (BlockPos pos : BlockPos.m_121940_(site.m_7918_(-7, 2, -7), site.m_7918_(7, 7, 7)))
            assertFalse(driver.level().m_8055_(pos).m_60713_(TCArcane.FLUX_GOO.get()), pos.toString());
        vat.release();
    }

    @Test
    void noReturnWithoutABindingABeaconOrAReadyVat() throws Exception {
        Driver driver = SoulRig.reset(8000, 320);
        vat(driver, new BlockPos(8004, 67, 320), 0);
        assertFalse(SoulReturn.restore(driver.player));
        driver.run("place 8004 68 320 thaumichorizons:soul_beacon");
        driver.run("click 8004 68 320");
        driver.run("give minecraft:diamond 5");
        assertFalse(SoulReturn.restore(driver.player));
        // Rebuilding the vat with health 20 makes it ready. Breaking the beacon then leaves a
        // binding that points at nothing.
        VatEntity vat = vat(driver, new BlockPos(8004, 67, 320), 20);
        driver.run("break 8004 68 320");
        assertFalse(SoulReturn.restore(driver.player));
        assertTrue(vat.readyForSoul());
        // The failed attempts leave the inventory and the position unchanged.
        assertEquals(5, driver.player.m_150109_().m_8020_(0).m_41613_());
        assertEquals(new BlockPos(8000, 64, 320), driver.player.m_20183_());
    }
}
