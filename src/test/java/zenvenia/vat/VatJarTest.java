/*
 * Drives a formed vat through a VatRig to check jar handling. In the first test a cow bottled in a
 * CreatureJar is emptied into the vat, cared for by a sano jar under a port, and bottled back out.
 * In the second, a vat block is broken, and its first drop then restores the vat together with its
 * grown effigy. A SoulJar then swaps that effigy for a villager subject. The rig is driven by text
 * commands such as select, tick and close, and the test reads the vat's state and the held item
 * between them.
 */
package zenvenia.vat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import zenvenia.Horizons;
import zenvenia.containment.CreatureJar;
import zenvenia.containment.SoulJar;

class VatJarTest {
    @Test
    void aJarredCreatureGoesInIsCaredForAndIsBottledOut() throws Exception {
        // With x = 4000 and z = 224 the controller sits at (4003, 67, 224), so click(0, -2, -1)
        // targets (4003, 65, 223) from the north.
        VatRig rig = new VatRig(4000, 224).formed();
        Cow cow = new Cow(EntityType.f_20557_, rig.level());
        // The 1f here and the effect added next are what the vat has to undo: after 200 ticks the
        // checks expect m_21223_ to read 10f and m_21220_ to be empty.
        cow.m_21153_(1f);
        cow.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400));
        // Two bottled copies of the same cow go into hotbar slots 1 and 2, and the second is
        // offered later to a vat that is already occupied.
        rig.player.m_150109_().m_6836_(1, CreatureJar.bottle(cow));
        rig.player.m_150109_().m_6836_(2, CreatureJar.bottle(cow));
        rig.run("select 1");
        // CONSUME is the click's result string, and the click moves the cow into the vat and
        // leaves the held jar empty.
        assertEquals("CONSUME", rig.click(0, -2, -1));
        assertTrue(rig.vat().subject() instanceof Cow);
        assertTrue(CreatureJar.empty(rig.player.m_21205_()));
        rig.run("select 2");
        // The result of this second jar on an occupied vat is not checked; only the held item's
        // type is, after close.
        rig.click(0, -2, -1);
        rig.run("close");
        assertTrue(rig.player.m_21205_().m_150930_(Horizons.CREATURE_JAR_ITEM.get()));

        // Four sano go into a jar under the port at (0, -3, 1); over 200 ticks the vat draws 3 of
        // them, leaving 1.
        rig.jar(0, 1, "sano", 4);
        rig.run("tick 200");
        assertEquals(1, rig.jarAmount(0, 1));
        assertEquals(10f, rig.vat().subject().m_21223_());
        assertTrue(rig.vat().subject().m_21220_().isEmpty());

        rig.run("select 1");
        // Clicking again with the jar in slot 1, emptied by the first click, bottles the subject
        // out and leaves the vat with none.
        assertEquals("CONSUME", rig.click(0, -2, -1));
        assertNull(rig.vat().subject());
        // The refilled jar keeps the 10f the subject reached inside the vat.
        assertEquals(10f, CreatureJar.read(rig.player.m_21205_(), rig.level()).m_21223_());
    }

    @Test
    void aRecoveryJarRestoresTheWholeVatAndASoulJarTakesTheEffigy() throws Exception {
        // z = 256 puts this controller at (4003, 67, 256), and effigy() runs 120 ticks before the
        // test goes on.
        VatRig rig = new VatRig(4000, 256).formed().effigy();
        rig.run("break " + rig.at(1, -1, 0));
        // The first of the drops collected after breaking the block at (1, -1, 0) is used as the
        // recovery jar.
        ItemStack recovery = VatFormingTest.drops(rig).get(0);
        rig.run("place " + rig.at(1, -1, 0) + " minecraft:glass");
        // With glass back in the gap, the same click on (0, -3, -1) that formed() makes is
        // repeated before the recovery jar is used.
        rig.click(0, -3, -1);
        rig.player.m_150109_().m_6836_(1, recovery);
        rig.run("select 1");
        assertEquals("CONSUME", rig.click(0, -2, -1));
        // The recovery jar brings back the EFFIGY mode and an effigy health of 20f, rather than
        // leaving an empty vat.
        assertEquals(VatEntity.EFFIGY, rig.vat().mode());
        assertEquals(20f, rig.vat().effigyHealth());

        // Slot 1 is still selected, so the next click uses the soul jar placed here.
        rig.player.m_150109_().m_6836_(1, SoulJar.create(new ResourceLocation("minecraft:farmer")));
        assertEquals("CONSUME", rig.click(0, -2, -1));
        // The farmer soul becomes a Villager subject, the effigy is used up, and the hand is left
        // with an empty creature jar.
        assertTrue(rig.vat().subject() instanceof Villager);
        assertFalse(rig.vat().hasEffigy());
        assertTrue(CreatureJar.empty(rig.player.m_21205_()));
    }
}
