/*
 * Tests goggle lenses with both a server player and a client. LensEquipment.change swaps the lens
 * in worn goggles with one from the inventory or a worn lens case. A key opens a radial
 * LensSelectionScreen, and each lens has an effect. That effect is read from the client player,
 * the recorded GUI draw calls, EarthLensMask or the server's scan knowledge. Every test starts
 * through reset, so lens and Curios state never carries over between tests.
 */
package zenvenia.lens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.ContentHost;
import standin.Driver;
import tc4revival.research.KnowledgeSavedData;
import top.theillusivec4.curios.api.CuriosApi;
import zenvenia.Horizons;
import zenvenia.client.EarthLensMask;
import zenvenia.client.LensSelectionScreen;

class LensJobsTest {
    static Driver driver;

    @BeforeAll
    static void start() throws Exception {
        driver = Driver.start(Path.of("target/run"), null);
    }

    /** A fresh start wearing goggles with the given lens (none when empty). */
    static void reset(int z, String lens) {
        driver.reset(6000, z);
        driver.run("look 0 0");
        Minecraft.m_91087_().m_91152_(null);
        // Empties every slot of every Curios handler, so a lens case worn in an earlier test
        // cannot supply lenses.
        CuriosApi.getCuriosInventory(driver.player).resolve().orElseThrow().getCurios().values()
                .forEach(h -> { for (int i = 0; i < h.getStacks().getSlots(); i++) h.getStacks().setStackInSlot(i, ItemStack.f_41583_); });
        driver.run("give thaumcraft:goggles");
        // The use command equips the given goggles from the hand, leaving the main hand empty as
        // the first test checks.
        driver.run("use");
        if (!lens.isEmpty()) {
            driver.run("give thaumichorizons:lens_" + lens);
            // The lens just given must go into the goggles, or the test fails during setup.
            assertTrue(LensEquipment.change(driver.player, lens));
        }
        driver.tick(1);
    }

    /**
     * Clicks one choice on the radial screen: choices sit on a circle of radius 16 plus 2.5 per
     * choice around the centre, index 0 straight up and later ones clockwise; with 2 choices the
     * radius is 21, index 0 is 21 pixels above centre and index 1 is 21 below.
     */
    static void pick(int index, int choices) {
        var screen = Minecraft.m_91087_().f_91080_;
        double radius = 16 + choices * 2.5;
        double angle = Math.PI * 2 * index / choices;
        ClientHost.click(screen.f_96543_ / 2 + (int) (Math.sin(angle) * radius), screen.f_96544_ / 2 - (int) (Math.cos(angle) * radius), 0, false);
        driver.tick(1);
    }

    static String lensOnGoggles() {
        return LensEquipment.active(driver.player);
    }

    @Test
    void thePickerKeyPutsALensIntoTheGogglesAndSwapsIt() {
        reset(352, "");
        assertTrue(driver.player.m_21205_().m_41619_());
        driver.run("give thaumichorizons:lens_fire");
        driver.run("give thaumichorizons:lens_water");
        driver.tick(1);
        // The screen only shows after a tick; picking index 0 of two puts fire into the goggles
        // and empties inventory slot 0.
        driver.run("key key.thaumichorizons.lenses");
        driver.tick(1);
        assertInstanceOf(LensSelectionScreen.class, Minecraft.m_91087_().f_91080_);
        pick(0, 2);
        assertEquals("fire", lensOnGoggles());
        assertTrue(driver.player.m_150109_().m_8020_(0).m_41619_());
        driver.run("key key.thaumichorizons.lenses");
        driver.tick(1);
        // Picking index 0 again now gives water, and the displaced fire lens goes back into slot
        // 0.
        pick(0, 2);
        assertEquals("water", lensOnGoggles());
        assertEquals(Horizons.LENSES.get("fire").get(), driver.player.m_150109_().m_8020_(0).m_41720_());
        // Sneaking, the key takes the lens out.
        driver.run("sneak on");
        driver.tick(1);
        driver.run("key key.thaumichorizons.lenses");
        driver.tick(2);
        driver.run("sneak off");
        assertEquals("", lensOnGoggles());
        // The removed water lens lands in slot 1, since slot 0 holds fire.
        assertEquals(Horizons.LENSES.get("water").get(), driver.player.m_150109_().m_8020_(1).m_41720_());
        // The mistake: without goggles the key opens nothing and no lens can be put in.
        driver.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        driver.tick(1);
        driver.run("key key.thaumichorizons.lenses");
        driver.tick(1);
        assertNull(Minecraft.m_91087_().f_91080_);
        assertFalse(LensEquipment.change(driver.player, "fire"));
    }

    @Test
    void changeFailsForAMissingLensOrWithNoRoomForTheOldOne() {
        reset(384, "air");
        // No earth lens is held yet, so change fails.
        assertFalse(LensEquipment.change(driver.player, "earth"));
        for (int i = 0; i < 36; i++) driver.player.m_150109_().m_6836_(i, new ItemStack(Horizons.LENSES.get("earth").get()));
        // With all 36 slots full, removing the air lens fails for lack of room, but swapping for
        // earth works because taking one earth lens frees slot 0, where the air lens goes.
        assertFalse(LensEquipment.change(driver.player, ""));
        assertTrue(LensEquipment.change(driver.player, "earth"));
        assertEquals("earth", lensOnGoggles());
        assertEquals(Horizons.LENSES.get("air").get(), driver.player.m_150109_().m_8020_(0).m_41720_());
    }

    @Test
    void theLensCaseHoldsLensesInItsMenuAndIsSearchedWhenWorn() {
        reset(416, "");
        driver.run("give thaumichorizons:lens_case");
        driver.run("give thaumichorizons:lens_earth");
        driver.run("give minecraft:stick");
        driver.run("use");
        LensCaseMenu menu = assertInstanceOf(LensCaseMenu.class, driver.player.f_36096_);
        // Quick-moves menu slots 46 and 47, then picks up slot 45; the cursor must end empty, the
        // lens must be in the case's first slot and the stick must stay in inventory slot 2.
        driver.run("slot 46 0 quick_move");
        driver.run("slot 47 0 quick_move");
        driver.run("slot 45 0 pickup");
        driver.tick(1);
        assertTrue(menu.m_142621_().m_41619_());
        assertEquals(Horizons.LENSES.get("earth").get(), menu.f_38839_.get(0).m_7993_().m_41720_());
        assertTrue(driver.player.m_150109_().m_8020_(1).m_41619_());
        assertEquals("minecraft:stick", BuiltInRegistries.f_257033_.m_7981_(driver.player.m_150109_().m_8020_(2).m_41720_()).toString());
        driver.run("close");
        driver.tick(1);
        ItemStack bag = driver.player.m_150109_().m_8020_(0);
        // After closing, the lens is stored in the case's own item stack, read with
        // LensCaseItem.get.
        assertEquals(Horizons.LENSES.get("earth").get(), LensCaseItem.get(bag, 0).m_41720_());
        // Worn in a Curios slot, the case still gives its lenses.
        assertTrue(ContentHost.equipCurio(driver.player, "necklace", bag));
        assertTrue(LensEquipment.change(driver.player, "earth"));
        assertEquals("earth", lensOnGoggles());
        ItemStack worn = CuriosApi.getCuriosInventory(driver.player).resolve().orElseThrow().getStacksHandler("necklace").orElseThrow().getStacks().getStackInSlot(0);
        // The lens came out of the worn case, so that case's first slot is now empty.
        assertTrue(LensCaseItem.get(worn, 0).m_41619_());
    }

    @Test
    void fireAndWaterLensesGiveNightVisionOutOfAndInWater() {
        reset(448, "fire");
        var client = Minecraft.m_91087_().f_91074_;
        // The fire lens gives the client player MobEffects.f_19611_; after the swap the water lens
        // removes it until water fills y 64 and 65 at the player's spot.
        assertNotNull(client.m_21124_(MobEffects.f_19611_));
        driver.run("give thaumichorizons:lens_water");
        assertTrue(LensEquipment.change(driver.player, "water"));
        driver.tick(1);
        assertNull(client.m_21124_(MobEffects.f_19611_));
        driver.run("place 6000 64 448 minecraft:water");
        driver.run("place 6000 65 448 minecraft:water");
        driver.tick(2);
        assertNotNull(client.m_21124_(MobEffects.f_19611_));
        // The water lens also takes away the water overlay.
        assertTrue(ClientHost.frame(0, 0, 0).gui().drawn.stream().noneMatch(d -> d.op().equals("fill") && d.what().equals("40000080")));
    }

    @Test
    void theAirLensMarksLivingThingsOnTheHud() {
        reset(480, "air");
        driver.run("spawn minecraft:cow 6000.5 64 484.5");
        driver.tick(2);
        var drawn = ClientHost.frame(0, 0, 0).gui().drawn;
        // After a cow spawns nearby, some drawn entry must name this mod's namespace; the full
        // draw list is the failure message.
        assertTrue(drawn.stream().anyMatch(d -> d.what() != null && d.what().contains("thaumichorizons")), drawn.toString());
    }

    @Test
    void theEarthLensSeesThroughTheBlocksAroundWhereItLooks() {
        reset(512, "earth");
        driver.run("place 6002 63 512 minecraft:stone");
        driver.run("place 6003 63 512 minecraft:stone");
        // Looking straight down, the mask hides the cell below and its diagonal neighbour, but not
        // the stone two steps along x.
        driver.run("look 0 90");
        driver.tick(1);
        BlockPos below = new BlockPos(6000, 63, 512);
        assertTrue(EarthLensMask.hidden(below));
        assertTrue(EarthLensMask.hidden(below.m_7918_(1, 0, 1)));
        assertFalse(EarthLensMask.hidden(below.m_7918_(2, 0, 0)));
        ClientHost.frame(0, 0, 0);
        var section = ClientHost.section(below);
        // In the rendered section the hidden cell is not opaque while the stone beside it is.
        assertFalse(section.graph().isOpaque(below));
        assertTrue(section.graph().isOpaque(below.m_7918_(2, 0, 0)));
        var level = Minecraft.m_91087_().f_91073_;
        var stone = Blocks.f_50069_.m_49966_();
        // Block.m_152444_ is true for the stone's side facing the hidden neighbour and false for
        // its side facing the other stone.
        assertTrue(Block.m_152444_(stone, level, below.m_7918_(2, 0, 0), Direction.WEST, below.m_7918_(1, 0, 0)));
        assertFalse(Block.m_152444_(stone, level, below.m_7918_(2, 0, 0), Direction.EAST, below.m_7918_(3, 0, 0)));
        driver.run("look 0 0");
        driver.tick(1);
        // Looking level again clears the mask.
        assertFalse(EarthLensMask.hidden(below));
    }

    @Test
    void theScholarLensScansWhatItLooksAtOverEightyTicks() {
        reset(544, "order_entropy");
        driver.run("place 6000 64 546 minecraft:gold_ore");
        // At 40 ticks the scan is drawn on the HUD but not yet recorded; 45 more, 85 in all, pass
        // the eighty-tick mark and record it.
        driver.run("look 0 45");
        driver.tick(40);
        var store = KnowledgeSavedData.get(driver.server);
        // Read at 40 ticks but asserted only at the end, after the later state has been checked.
        boolean before = store.snapshot(driver.player.m_20148_()).orElseThrow().scanned("block:minecraft:gold_ore");
        var frame = ClientHost.frame(0, 0, 0).gui().drawn;
        assertTrue(frame.stream().anyMatch(d -> d.what() != null && d.what().contains("gold_ore")), frame.toString());
        driver.tick(45);
        assertTrue(store.snapshot(driver.player.m_20148_()).orElseThrow().scanned("block:minecraft:gold_ore"));
        assertFalse(before);
    }
}
