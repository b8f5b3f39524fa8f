/*
 * Checks what a mirror amulet does at death. Linked to an item mirror by a click and worn in a
 * curio slot, it sends the inventory and worn curios to the mirror and leaves a primordial pearl
 * where the player stood. If the mirror is gone by then, the player keeps everything and the
 * amulet loses its link.
 */
package zenvenia.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

import standin.ContentHost;
import standin.Driver;
import tc4revival.content.ItemMirrorItem;
import tc4revival.content.PermanentItemEntity;
import tc4revival.content.TCItems;
import top.theillusivec4.curios.api.CuriosApi;
import zenvenia.Horizons;

class MirrorAmuletTest {
    private static ItemStack worn(Driver driver, String slot) {
        // Reads slot 0 of the named curio slot and throws if the player has no curio inventory or
        // no such slot.
        return CuriosApi.getCuriosInventory(driver.player).resolve().orElseThrow().getStacksHandler(slot).orElseThrow().getStacks().getStackInSlot(0);
    }

    /** The death as the game posts it; the player is left alive for the other tests. */
    private static void die(Driver driver) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(driver.player, driver.level().m_269111_().m_269341_()));
    }

    @Test
    void aLinkedAmuletSendsItemsAndCuriosToTheMirrorAndLeavesAPearl() throws Exception {
        Driver driver = SoulRig.reset(8000, 352);
        driver.run("place 8003 64 352 thaumcraft:item_mirror");
        driver.run("give thaumichorizons:mirror_amulet");
        assertEquals("CONSUME", driver.run("click 8003 64 352"));
        assertTrue(driver.run("chat").contains("tc.handmirrorlinked"));
        ItemStack amulet = driver.player.m_21205_();
        // The link stores the mirror's block position, which destination returns.
        assertEquals(new BlockPos(8003, 64, 352), ItemMirrorItem.destination(amulet).m_122646_());
        assertTrue(((MirrorAmuletItem) amulet.m_41720_()).m_5812_(amulet));
        assertTrue(ContentHost.equipCurio(driver.player, "necklace", amulet));
        driver.run("give thaumichorizons:lens_case");
        // The lens case is given into the main hand and equipped on the head from there.
        assertTrue(ContentHost.equipCurio(driver.player, "head", driver.player.m_21205_()));
        driver.run("give minecraft:soul_sand 5");
        driver.run("give minecraft:cobblestone 7");
        die(driver);
        assertTrue(driver.player.m_150109_().m_7983_());
        assertTrue(worn(driver, "necklace").m_41619_());
        assertTrue(worn(driver, "head").m_41619_());
        // The items reach the mirror as entities and are counted within 1 of the point one block
        // above the mirror's centre.
        assertEquals(5, SoulRig.lying(driver, Items.f_42049_, 8003.5, 65, 352.5, 1));
        assertEquals(7, SoulRig.lying(driver, Items.f_42594_, 8003.5, 65, 352.5, 1));
        assertEquals(1, SoulRig.lying(driver, Horizons.LENS_CASE.get(), 8003.5, 65, 352.5, 1));
        // The pearl is a PermanentItemEntity within one block of the player's bounding box.
        var pearls = driver.level().m_6443_(PermanentItemEntity.class, driver.player.m_20191_().m_82400_(1), e -> true);
        assertEquals(1, pearls.size());
        assertTrue(pearls.get(0).m_32055_().m_150930_(TCItems.PRIMORDIAL_PEARL.get()));
    }

    @Test
    void aMissingMirrorUnlinksTheAmuletAndKeepsEverything() throws Exception {
        Driver driver = SoulRig.reset(8000, 384);
        driver.run("place 8003 64 384 thaumcraft:item_mirror");
        driver.run("give thaumichorizons:mirror_amulet");
        driver.run("place 8003 64 385 minecraft:stone");
        // Clicking a block that is not a mirror passes and leaves the amulet without a tag.
        assertEquals("PASS", driver.run("click 8003 64 385"));
        assertFalse(driver.player.m_21205_().m_41782_());
        driver.run("click 8003 64 384");
        ContentHost.equipCurio(driver.player, "necklace", driver.player.m_21205_());
        driver.run("give minecraft:soul_sand 5");
        // The mirror is replaced by stone after linking, so the link now points at a mirror that
        // no longer exists.
        driver.run("place 8003 64 384 minecraft:stone");
        driver.run("chat");
        die(driver);
        assertTrue(driver.run("chat").contains("tc.handmirrorerror"));
        // Nothing moved: the sand is still in slot 0, the amulet is still worn, and its
        // destination is now null.
        assertEquals(5, driver.player.m_150109_().m_8020_(0).m_41613_());
        assertTrue(worn(driver, "necklace").m_150930_(Horizons.MIRROR_AMULET.get()));
        assertEquals(null, ItemMirrorItem.destination(worn(driver, "necklace")));
    }
}
