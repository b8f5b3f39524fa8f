/*
 * Checks how a formed vat accepts items and essentia. Its menu takes a sample and nutrients only
 * after the incarnationVat research is done. The item port below the vat takes items per slot but
 * gives none back, and essentia is drawn from the victus jar while the aqua jar is left untouched.
 * Both tests drive the rig through text commands and ticks, then read the vat's slots, its mode
 * and the client's copy of the menu.
 */
package zenvenia.vat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import zenvenia.Horizons;

class VatMenuTest {
    @Test
    void theMenuTakesSamplesAndNutrientsOnlyWithTheResearch() throws Exception {
        VatRig rig = new VatRig(4000, 64).formed();
        rig.run("give thaumichorizons:nutrients 4");
        rig.run("give minecraft:beef 2");
        // Clicking the vat block opens a VatMenu as the player's f_36096_.
        assertEquals("CONSUME", rig.click(0, -2, -1));
        assertTrue(rig.player.f_36096_ instanceof VatMenu);
        // In the menu, slot 31 holds the 2 beef and slot 30 the 4 nutrients given above. Before
        // the research, quick-moving the beef leaves vat slot 0 empty.
        rig.run("slot 31 0 quick_move");
        rig.run("tick 1");
        assertTrue(rig.vat().m_8020_(0).m_41619_());
        rig.research("incarnationVat");
        // One tick runs after the research before the quick moves are tried again.
        rig.run("tick 1");
        rig.run("slot 31 0 quick_move");
        rig.run("slot 30 0 quick_move");
        rig.run("tick 1");
        // The beef lands in slot 0 with a count of 2, and the nutrients in slot 1 with a count of
        // 4.
        assertEquals(2, rig.vat().m_8020_(0).m_41613_());
        assertEquals(4, rig.vat().m_8020_(1).m_41613_());
        rig.run("tick 2");
        // The client's copy of the menu is read from the Minecraft singleton's f_91074_ two ticks
        // later, and it reports CLONING and allowed.
        VatMenu client = (VatMenu) Minecraft.m_91087_().f_91074_.f_36096_;
        assertEquals(VatEntity.CLONING, client.mode());
        assertTrue(client.allowed());
        rig.run("close");
    }

    @Test
    void portsOnlyTakeItemsAndPullEssentiaFromJarsBelow() throws Exception {
        VatRig rig = new VatRig(4000, 96).formed();
        // The port at (0, -3, -1), queried from its north face, has an item handler; the block at
        // (1, -3, -1) beside it exposes none.
        IItemHandler port = rig.level().m_7702_(rig.center.m_7918_(0, -3, -1)).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH).orElse(null);
        assertFalse(rig.level().m_7702_(rig.center.m_7918_(1, -3, -1)).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH).isPresent());
        // An f_42581_ stack is refused in slot 1 (the 1 comes back) but taken whole in slot 0,
        // nutrients are taken in slot 1, and extracting from slot 0 yields nothing.
        assertEquals(1, port.insertItem(1, new ItemStack(Items.f_42581_, 1), false).m_41613_());
        assertEquals(0, port.insertItem(0, new ItemStack(Items.f_42581_, 1), false).m_41613_());
        assertEquals(0, port.insertItem(1, new ItemStack(Horizons.NUTRIENTS.get(), 1), false).m_41613_());
        assertTrue(port.extractItem(0, 1, false).m_41619_());
        assertEquals(Items.f_42581_, rig.vat().m_8020_(0).m_41720_());

        rig.jar(0, -1, "victus", 10);
        rig.jar(1, 0, "aqua", 10);
        // By tick 41 the vat has switched to CLONING and has not touched the aqua jar's 10.
        rig.run("tick 41");
        assertEquals(VatEntity.CLONING, rig.vat().mode());
        assertEquals(10, rig.jarAmount(1, 0));
        // Each tick then moves 1 victus; if before is 8, the jar holds 7 a tick later and the vat
        // holds 10 - 8 + 1 = 3.
        int before = rig.jarAmount(0, -1);
        rig.run("tick 1");
        assertEquals(before - 1, rig.jarAmount(0, -1));
        assertEquals(10 - before + 1, rig.vat().essentia().amount("victus"));
        rig.run("tick 10");
        // After 10 more ticks the victus jar sits at 6, so the vat has taken 4 in all, and the
        // aqua jar is still at 10.
        assertEquals(6, rig.jarAmount(0, -1));
        assertEquals(10, rig.jarAmount(1, 0));
    }
}
