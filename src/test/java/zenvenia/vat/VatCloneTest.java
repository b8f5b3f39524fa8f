/*
 * Checks the vat's cloning and effigy modes on a formed vat. Cloning reads a sample in slot 0 and
 * nutrients in slot 1, waits for the essentia it needs from jars placed round the vat, and returns
 * to idle when done. A blood sample carries the source creature's augmentations as extra essentia
 * cost. A corpse effigy goes in only with research and grows on victus and sano.
 */
package zenvenia.vat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import zenvenia.Horizons;

class VatCloneTest {
    @Test
    void rawMeatAndNutrientsCloneACreatureOnceVictusIsPaid() throws Exception {
        VatRig rig = new VatRig(4000, 128).formed();
        rig.vat().m_6836_(0, new ItemStack(Items.f_42579_, 2));
        rig.vat().m_6836_(1, new ItemStack(Horizons.NUTRIENTS.get(), 2));
        // After 60 ticks the vat is cloning but has no subject yet, because no victus has been
        // paid.
        rig.run("tick 60");
        assertEquals(VatEntity.CLONING, rig.vat().mode());
        assertNull(rig.vat().subject());
        // Trace: the jar starts at 5 victus and ends at 1, so 4 are paid. Within ten ticks a cow
        // appears, and one beef and one nutrients are used (2 to 1 each).
        rig.jar(0, 1, "victus", 5);
        rig.run("tick 10");
        assertTrue(rig.vat().subject() instanceof Cow);
        assertEquals(1, rig.jarAmount(0, 1));
        assertEquals(1, rig.vat().m_8020_(0).m_41613_());
        assertEquals(1, rig.vat().m_8020_(1).m_41613_());
        // After 800 more ticks the clone is finished and the vat is idle.
        rig.run("tick 800");
        assertEquals(VatEntity.IDLE, rig.vat().mode());
    }

    @Test
    void aBloodSampleClonesItsCreatureWithItsSurchargesAndASwapAborts() throws Exception {
        VatRig rig = new VatRig(4000, 160).formed();
        // The pig gets quick_limbs and is saved whole into the sample's critter tag.
        Pig pig = EntityType.f_20510_.m_20615_(rig.level());
        CreatureAugmentationTest.infuse(rig, pig, "quick_limbs");
        ItemStack sample = new ItemStack(Horizons.BLOOD_SAMPLE.get());
        CompoundTag critter = new CompoundTag();
        pig.m_20223_(critter);
        sample.m_41784_().m_128365_("critter", critter);
        rig.vat().m_6836_(0, sample);
        rig.vat().m_6836_(1, new ItemStack(Horizons.NUTRIENTS.get()));
        rig.run("tick 2");
        // The sample costs 8 victus plus 8 motus, where the beef clone cost only victus.
        assertEquals(java.util.Map.of("victus", 8, "motus", 8), rig.vat().essentia().required());
        // Swapping slot 0 to another item aborts the clone back to idle within one tick.
        rig.vat().m_6836_(0, new ItemStack(Items.f_42485_));
        rig.run("tick 1");
        assertEquals(VatEntity.IDLE, rig.vat().mode());
        rig.vat().m_6836_(0, sample);
        rig.jar(0, 1, "victus", 8);
        rig.jar(0, -1, "motus", 8);
        rig.run("tick 60");
        // The clone is a pig whose m_20148_ value differs from the source's, so it is a new
        // creature, not the saved one restored.
        assertTrue(rig.vat().subject() instanceof Pig);
        assertTrue(!rig.vat().subject().m_20148_().equals(pig.m_20148_()));
    }

    @Test
    void anEffigyGoesInWithTheResearchAndGrowsOnVictusAndSano() throws Exception {
        VatRig rig = new VatRig(4000, 192).formed();
        rig.run("give thaumichorizons:corpse_effigy 2");
        rig.run("select 1");
        // Without research, the effigy click still consumes but opens the vat menu instead, which
        // is closed.
        assertEquals("CONSUME", rig.click(0, -2, -1));
        assertTrue(rig.player.f_36096_ instanceof VatMenu);
        rig.run("close");
        rig.research("incarnationVat");
        // With incarnationVat researched, the click takes one of the two effigies.
        assertEquals("CONSUME", rig.click(0, -2, -1));
        assertEquals(1, rig.player.m_21205_().m_41613_());
        rig.jar(0, 1, "victus", 8);
        rig.jar(0, -1, "sano", 8);
        // After 120 ticks on 8 victus and 8 sano, the vat is in effigy mode with health 20 and
        // reports empty.
        rig.run("tick 120");
        assertEquals(VatEntity.EFFIGY, rig.vat().mode());
        assertEquals(20f, rig.vat().effigyHealth());
        assertTrue(rig.vat().m_7983_());
    }
}
