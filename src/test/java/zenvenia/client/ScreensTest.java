/*
 * Opens each of the mod's container screens on a test client and drives it through clicks. Each
 * test checks what the screen draws and what the server-side block entity, item or inventory holds
 * afterwards. The screens are reached by placing and clicking a block, using a held item while
 * sneaking or not, or pressing a key. Clicks land either through Client.click with a panel size,
 * or through shiftClick, which turns a client slot into a screen position. The gui helper renders
 * one frame and returns its GUI draw list, so each call advances any animation by one frame.
 */
package zenvenia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.Driver;
import tc4revival.aspect.TCAspects;
import zenvenia.Horizons;
import zenvenia.blood.BloodInfuserEntity;
import zenvenia.blood.BloodInfuserMenu;
import zenvenia.blood.InjectorItem;
import zenvenia.node.VisDynamoEntity;
import zenvenia.node.VisDynamoMenu;
import zenvenia.vat.SelfInfusions;
import zenvenia.vat.VatEntity;

class ScreensTest {
    private static List<GuiGraphics.Drawn> gui() {
        return ClientHost.frame(0, 0, 0).gui().drawn;
    }

    /** Shift-clicks, through the open screen, the client slot holding the item. */
    private static void shiftClick(Driver driver, int width, int height, Item item) {
        // The slot is looked up in the client player's open menu by its item, so the test never
        // depends on slot numbers.
        AbstractContainerMenu menu = Minecraft.m_91087_().f_91074_.f_36096_;
        Slot slot = menu.f_38839_.stream().filter(s -> s.m_7993_().m_150930_(item)).findFirst().orElseThrow();
        Screen screen = Minecraft.m_91087_().f_91080_;
        // The panel is centred, so its corner is (screen size - panel size) / 2, and 8 is added to
        // hit the middle of the 16-pixel slot. For example, a 176-wide panel on a 320-wide screen
        // starts at 72, and a slot at x 8 is clicked at 88.
        ClientHost.click((screen.f_96543_ - width) / 2 + slot.f_40220_ + 8, (screen.f_96544_ - height) / 2 + slot.f_40221_ + 8, 0, true);
        // The final true requests a shift-click, and the tick lets the server apply the move
        // before the caller asserts on it.
        driver.tick(1);
    }

    @Test
    void theVisDynamoScreenTogglesAnAspectOnTheServer() {
        Driver driver = Client.driver(384);
        driver.run("place 9002 64 384 thaumichorizons:vis_dynamo");
        driver.run("click 9002 64 384 west");
        driver.tick(1);
        assertInstanceOf(VisDynamoScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(Client.drew(gui(), "blit", "guidynamo"));
        VisDynamoEntity dynamo = (VisDynamoEntity) driver.level().m_7702_(new BlockPos(9002, 64, 384));
        // The first entry of VisDynamoMenu.ASPECTS is the one the two clicks below should leave on
        // and then turn off.
        var first = TCAspects.catalog().require(VisDynamoMenu.ASPECTS.get(0));
        // Between the icons nothing is sent; on the first icon it is switched off, and the screen dims it.
        Client.click(driver, 111, 104, 50, 20);
        assertTrue(dynamo.enabled(first));
        Client.click(driver, 111, 104, 19, 20);
        assertFalse(dynamo.enabled(first));
        // A fill drawn in the colour 99000000 is how the screen dims the disabled icon.
        assertTrue(gui().stream().anyMatch(d -> d.op().equals("fill") && d.what().equals("99000000")));
    }

    @Test
    void theBloodInfuserScreenSendsModesAndKnownAspects() {
        Driver driver = Client.driver(416);
        driver.run("place 9002 64 416 thaumichorizons:blood_infuser");
        driver.run("click 9002 64 416 west");
        driver.tick(1);
        assertInstanceOf(BloodInfuserScreen.class, Minecraft.m_91087_().f_91080_);
        BloodInfuserEntity infuser = (BloodInfuserEntity) driver.level().m_7702_(new BlockPos(9002, 64, 416));
        // No aspect known: the grid is empty and a click there sends nothing.
        Client.click(driver, 176, 219, 22, 109);
        assertTrue(infuser.selection().isEmpty());
        // Clicking 43,62 twice toggles mode 1 on and back to 0. The point 43,75 selects mode 2
        // directly.
        Client.click(driver, 176, 219, 43, 62);
        assertEquals(1, infuser.mode());
        Client.click(driver, 176, 219, 43, 62);
        assertEquals(0, infuser.mode());
        Client.click(driver, 176, 219, 43, 75);
        assertEquals(2, infuser.mode());
        String aspect = BloodInfuserMenu.ASPECTS.get(0);
        // Once the aspect is known through the "aspect" command, the same grid click that did
        // nothing before now selects it.
        driver.run("aspect " + aspect);
        driver.tick(1);
        Client.click(driver, 176, 219, 22, 109);
        assertEquals(Set.of(aspect), infuser.selection().keySet());
        // The top panel slides open, 2 px a frame, and shows the formula's effects.
        for (int i = 0; i < 18; i++) gui();
        List<GuiGraphics.Drawn> drawn = gui();
        // Either draw op is accepted for the effect icons, a sprite or a blit of the potions
        // texture. The full list is the message on failure.
        assertTrue(Client.drew(drawn, "sprite", "") || Client.drew(drawn, "blit", "potions"), drawn.toString());
        // A click at 62,20 clears the whole selection again.
        Client.click(driver, 176, 219, 62, 20);
        assertTrue(infuser.selection().isEmpty());
    }

    @Test
    void theInjectorScreenLoadsTheDrum() {
        Driver driver = Client.driver(448);
        driver.run("give thaumichorizons:injector");
        driver.run("give thaumichorizons:injection");
        // The injector screen opens from a use while sneaking. Sneaking is turned off again at the
        // end so later tests do not inherit it.
        driver.run("sneak on");
        driver.run("use");
        driver.tick(1);
        assertInstanceOf(InjectorScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(Client.drew(gui(), "item", "thaumichorizons:injection"));
        shiftClick(driver, 175, 191, Horizons.INJECTION.get());
        ItemStack injector = driver.player.m_21205_();
        // The injection may end up in any of drum positions 0 to 3. Only its presence somewhere in
        // the drum is required.
        assertTrue(List.of(0, 1, 2, 3).stream().anyMatch(i -> InjectorItem.ammo(injector, i).m_150930_(Horizons.INJECTION.get())));
        driver.run("sneak off");
    }

    @Test
    void theLensCaseScreenLocksTheCaseAndTakesLenses() {
        Driver driver = Client.driver(480);
        driver.run("give thaumichorizons:lens_case");
        driver.run("give thaumichorizons:lens_air");
        driver.run("use");
        driver.tick(1);
        assertInstanceOf(LensCaseScreen.class, Minecraft.m_91087_().f_91080_);
        List<GuiGraphics.Drawn> drawn = gui();
        // The lock covers the case's own hotbar slot.
        GuiGraphics.Drawn lock = drawn.stream().filter(d -> d.what().endsWith("@240.0,0.0")).findFirst().orElseThrow();
        assertTrue(drawn.stream().anyMatch(d -> d.what().equals("thaumichorizons:lens_case") && d.x() == lock.x() && d.y() == lock.y()));
        shiftClick(driver, 176, 233, Horizons.LENSES.get("air").get());
        // After the shift-click, hotbar slot 1, which held the lens, is empty, while the case
        // stays in the main hand and so was not moved.
        assertTrue(driver.player.m_150109_().m_8020_(1).m_41619_());
        assertTrue(driver.player.m_21205_().m_150930_(Horizons.LENS_CASE.get()));
    }

    @Test
    void theFingersKeyOpensTheFingersScreenWithItsVisCost() {
        Driver driver = Client.driver(512);
        // Without the infusion the key opens nothing.
        driver.run("key key.thaumichorizons.fingers");
        driver.tick(2);
        // Without the morphic_fingers infusion the key leaves no screen open.
        assertNull(Minecraft.m_91087_().f_91080_);
        SelfInfusions.replace(driver.player, Set.of("morphic_fingers"));
        driver.run("give minecraft:paper");
        driver.run("key key.thaumichorizons.fingers");
        driver.tick(2);
        assertInstanceOf(MorphicFingersScreen.class, Minecraft.m_91087_().f_91080_);
        Screen screen = Minecraft.m_91087_().f_91080_;
        AbstractContainerMenu menu = Minecraft.m_91087_().f_91074_.f_36096_;
        Slot paper = menu.f_38839_.stream().filter(s -> s.m_7993_().m_150930_(Items.f_42516_)).findFirst().orElseThrow();
        // The fingers panel is 190 by 234, and every later click is offset from its centred
        // corner.
        int left = (screen.f_96543_ - 190) / 2, top = (screen.f_96544_ - 234) / 2;
        // A plain click, not a shift-click, picks up the paper. The click at 48,48 then sets it
        // down inside the screen.
        ClientHost.click(left + paper.f_40220_ + 8, top + paper.f_40221_ + 8, 0, false);
        driver.tick(1);
        ClientHost.click(left + 48, top + 48, 0, false);
        driver.tick(1);
        // The arcane recipe's cost shows at its aspect; no wand can pay it.
        List<GuiGraphics.Drawn> drawn = gui();
        assertTrue(drawn.stream().anyMatch(d -> d.op().equals("text") && d.what().equals("1")), drawn.toString());
        assertFalse(Client.drew(drawn, "text", "insufficient"));
        // An empty wand in its slot cannot pay: the preview is dimmed with the note.
        driver.player.m_150109_().m_6836_(2, new ItemStack(Horizons.DISPOSABLE_WAND.get()));
        driver.tick(1);
        Slot wand = menu.f_38839_.stream().filter(s -> s.m_7993_().m_150930_(Horizons.DISPOSABLE_WAND.get())).findFirst().orElseThrow();
        // The empty wand is put into the wand slot the same way, picked up by a plain click and
        // placed at 168,32.
        ClientHost.click(left + wand.f_40220_ + 8, top + wand.f_40221_ + 8, 0, false);
        driver.tick(1);
        ClientHost.click(left + 168, top + 32, 0, false);
        driver.tick(1);
        drawn = gui();
        assertTrue(Client.drew(drawn, "text", "insufficient") && Client.drew(drawn, "item", "thaumcraft:jar_label"), drawn.toString());
        // This call ends the test and is followed by a tick, so the server can handle the open
        // menu before the next test runs.
        driver.player.m_6915_();
        driver.tick(1);
    }

    @Test
    void theSoulDeviceScreenTakesSoulSandIntoTheExtractor() {
        Driver driver = Client.driver(544);
        driver.run("place 9002 64 544 thaumichorizons:soul_extractor");
        driver.run("give minecraft:soul_sand");
        // Selecting slot 8 means the click does not use the soul sand held in slot 0. The
        // shift-click later has to empty slot 0.
        driver.run("select 8");
        driver.run("click 9002 64 544 west");
        driver.tick(1);
        assertInstanceOf(SoulDeviceScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(Client.drew(gui(), "blit", "guisieve"));
        shiftClick(driver, 176, 166, Items.f_42049_);
        assertTrue(driver.player.m_150109_().m_8020_(0).m_41619_());
    }

    @Test
    void theVatScreenTakesNutrients() {
        Driver driver = Client.driver(576);
        BlockPos center = new BlockPos(9003, 67, 576);
        Client.vat(driver, center);
        // The inventory is cleared before the nutrients are given, so the shift-click below can
        // only match that stack.
        driver.player.m_150109_().m_6211_();
        driver.run("give thaumichorizons:nutrients");
        driver.run("select 8");
        // The vat is opened through its block at 9003 64 575, which sits on the north side of the
        // structure built around the centre at 9003 67 576.
        driver.run("click 9003 64 575 north");
        driver.tick(1);
        assertInstanceOf(VatScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(Client.drew(gui(), "blit", "guivat"));
        // Without the research nothing moves into the vat.
        shiftClick(driver, 176, 209, Horizons.NUTRIENTS.get());
        // Without the research, slot 1 of the vat stays empty. The same shift-click after
        // "research incarnationVat" fills it with the nutrients.
        assertTrue(((VatEntity) driver.level().m_7702_(center)).m_8020_(1).m_41619_());
        driver.run("research incarnationVat");
        driver.tick(1);
        shiftClick(driver, 176, 209, Horizons.NUTRIENTS.get());
        assertTrue(((VatEntity) driver.level().m_7702_(center)).m_8020_(1).m_150930_(Horizons.NUTRIENTS.get()));
    }
}
