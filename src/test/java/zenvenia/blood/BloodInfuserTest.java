/*
 * Checks the blood infuser end to end by sending text commands to a shared driver that places
 * blocks, gives items, presses menu buttons and advances ticks, then reads the infuser's block
 * entity, its client menu and a jar below it. Each world test resets the driver at x 2000 with its
 * own z, so the setups never share blocks. The last test calls the bundled formula directly. It
 * pins how selected aspect amounts become effects and a colour, and which amounts are rejected.
 */
package zenvenia.blood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import zenvenia.Horizons;

class BloodInfuserTest {
    private final Driver driver = Blood.driver();

    /**
     * Resets the driver around x 2000 at the given z, places an infuser at x 2001, y 64, and
     * returns the block entity read back from that same position; the cast fails if anything else
     * ends up there.
     */
    private BloodInfuserEntity infuser(int z) {
        driver.reset(2000, z);
        driver.run("place 2001 64 " + z + " thaumichorizons:blood_infuser");
        return (BloodInfuserEntity) driver.level().m_7702_(new BlockPos(2001, 64, z));
    }

    @Test
    void theInfuserDrawsTheChosenEssentiaFromBelowAndTurnsBloodIntoAnInjection() {
        BloodInfuserEntity infuser = infuser(96);
        // The jar sits directly under the infuser and starts with 5 victus, which the infuser
        // draws from.
        driver.run("place 2001 63 96 thaumcraft:essentia_jar");
        var jar = (EssentiaJarBlockEntity) driver.level().m_7702_(new BlockPos(2001, 63, 96));
        jar.addEssentia(TCAspects.catalog().require("victus"), 5, Direction.UP);
        driver.run("give thaumichorizons:human_blood 2");
        // Without this discovery the add button has no effect, as the second test shows.
        driver.run("aspect victus");
        // Clicking the east face must open the menu and report CONSUME.
        assertEquals("CONSUME", driver.run("click 2001 64 96 east"));
        // Shift-moves the stack at menu index 37 into the infuser's input; two blood were given
        // and one is used below, so the input ends at 1.
        driver.run("slot 37 0 quick_move");
        // Buttons from 3 upward add one of the aspect at that index of ASPECTS, so three presses
        // select 3 victus.
        for (int i = 0; i < 3; i++) driver.run("button " + (3 + BloodInfuserMenu.ASPECTS.indexOf("victus")));
        // Button 1 is pressed once the selection is made, and six ticks then suffice for one
        // injection.
        driver.run("button 1");
        driver.run("tick 6");
        ItemStack made = infuser.m_8020_(1);
        assertTrue(made.m_150930_(Horizons.INJECTION.get()));
        // Three victus give regeneration and instant health, in this order; each effect is written
        // as its registry id followed by the two numbers read from it.
        assertEquals(List.of("minecraft:regeneration 9000 x3", "minecraft:instant_health 1 x1"), PotionUtils.m_43547_(made).stream()
                .map(e -> BuiltInRegistries.f_256974_.m_7981_(e.m_19544_()) + " " + e.m_19557_() + " x" + e.m_19564_()).toList());
        // The stored CustomPotionColor must equal the value expected for a victus-only selection.
        assertEquals(0xDE0005, made.m_41783_().m_128451_("CustomPotionColor"));
        // Of the 5 essentia, the 3 selected were pulled and 2 remain in the jar.
        assertEquals(2, jar.amount());
        assertEquals(1, infuser.m_8020_(0).m_41613_());
        // The mode returns to 0 after the run while the selection stays, so the same recipe can be
        // made again.
        assertEquals(0, infuser.mode());
        assertEquals(Map.of("victus", 3), infuser.selection());
        // Reads the menu open on the client player to check that counts and discoveries reached
        // the client.
        var menu = (BloodInfuserMenu) Minecraft.m_91087_().f_91074_.f_36096_;
        assertEquals(3, menu.selected(BloodInfuserMenu.ASPECTS.indexOf("victus")));
        // Only discovered aspects show as known: victus was taught, sano never was.
        assertTrue(menu.known(BloodInfuserMenu.ASPECTS.indexOf("victus")) && !menu.known(BloodInfuserMenu.ASPECTS.indexOf("sano")));
        // Drawing a frame with the menu open must not produce an error.
        assertFalse(driver.run("frame").startsWith("error"));
    }

    @Test
    void aspectsMustBeDiscoveredTheTotalStopsAtTheLimitAndArrivedEssentiaStaysSelected() {
        BloodInfuserEntity infuser = infuser(128);
        driver.run("give thaumichorizons:human_blood");
        driver.run("click 2001 64 128");
        driver.run("slot 37 0 quick_move");
        // Remove buttons follow the add buttons, offset by the number of aspects.
        int add = 3 + BloodInfuserMenu.ASPECTS.indexOf("victus"), remove = add + BloodInfuserMenu.ASPECTS.size();
        driver.run("button " + add);
        driver.run("tick");
        // The press made before discovery leaves the selection empty.
        assertEquals(Map.of(), infuser.selection());
        driver.run("aspect victus");
        for (int i = 0; i < 20; i++) driver.run("button " + add);
        driver.run("button 2");
        driver.run("tick");
        // Twenty presses stop at the formula's maximum rather than reaching 20.
        assertEquals(Map.of("victus", BloodInfuserEntity.FORMULA.maximum), infuser.selection());
        // addEssentia returns how much was taken; motus is not selected, so nothing is.
        assertEquals(0, infuser.addEssentia(TCAspects.catalog().require("motus"), 1, Direction.DOWN));
        // Victus offered from above is refused, while the same aspect from the north is taken in
        // full.
        assertEquals(0, infuser.addEssentia(TCAspects.catalog().require("victus"), 1, Direction.UP));
        assertEquals(5, infuser.addEssentia(TCAspects.catalog().require("victus"), 5, Direction.NORTH));
        for (int i = 0; i < 20; i++) driver.run("button " + remove);
        driver.run("tick 2");
        // Twenty remove presses stop at 5 because that essentia has already arrived and stays
        // selected.
        assertEquals(Map.of("victus", 5), infuser.selection());
        // With the essentia in place, an injection appears at index 1 within two ticks.
        assertTrue(infuser.m_8020_(1).m_150930_(Horizons.INJECTION.get()));
    }

    @Test
    void automationPutsBloodInAndTakesInjectionsOutAndTheInfuserSavesAndDropsItsContents() {
        BloodInfuserEntity infuser = infuser(160);
        // The item handler seen from the west side; each insert returns what it did not accept.
        IItemHandler handler = infuser.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.WEST).orElse(null);
        // A non-blood item is refused by the input, so its whole count of 1 comes back.
        assertEquals(1, handler.insertItem(0, new ItemStack(Items.f_42405_), false).m_41613_());
        // Index 1 accepts nothing from automation, not even blood.
        assertEquals(1, handler.insertItem(1, new ItemStack(Horizons.HUMAN_BLOOD.get()), false).m_41613_());
        // Blood into index 0 is accepted entirely, leaving an empty remainder.
        assertTrue(handler.insertItem(0, new ItemStack(Horizons.HUMAN_BLOOD.get(), 3), false).m_41619_());
        // The input cannot be pulled back out, while index 4 below hands out its injection.
        assertTrue(handler.extractItem(0, 1, false).m_41619_());
        infuser.m_6836_(4, new ItemStack(Horizons.INJECTION.get()));
        assertTrue(handler.extractItem(4, 1, false).m_150930_(Horizons.INJECTION.get()));
        infuser.select("victus", true);
        infuser.select("motus", true);
        infuser.mode(2);
        // Saves and loads into a fresh entity with the same position and state to check that
        // selection order, mode and the input count of 3 survive.
        CompoundTag saved = infuser.m_187482_();
        var copy = new BloodInfuserEntity(infuser.m_58899_(), infuser.m_58900_());
        copy.m_142466_(saved);
        assertEquals(List.of("victus", "motus"), List.copyOf(copy.selection().keySet()));
        assertEquals(2, copy.mode());
        assertEquals(3, copy.m_8020_(0).m_41613_());
        // A hand-written formula list checks how loading treats bad data: each entry asks for 10
        // selected and 12 acquired.
        ListTag formula = new ListTag();
        for (String aspect : List.of("victus", "aer", "motus")) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Aspect", aspect);
            entry.m_128405_("Selected", 10);
            entry.m_128405_("Acquired", 12);
            formula.add(entry);
        }
        saved.m_128365_("Formula", formula);
        copy.m_142466_(saved);
        // Aer is dropped, victus keeps 10 and motus is cut to 6, and its acquired amount is cut to
        // 6 as well.
        assertEquals(Map.of("victus", 10, "motus", 6), copy.selection());
        assertEquals(6, copy.acquired("motus"));
        // Breaking the infuser must drop the 3 blood from its input within two blocks of its
        // position.
        driver.run("break 2001 64 160");
        assertEquals(3, driver.level().m_6443_(ItemEntity.class, new AABB(infuser.m_58899_()).m_82400_(2),
                e -> e.m_32055_().m_150930_(Horizons.HUMAN_BLOOD.get())).stream().mapToInt(e -> e.m_32055_().m_41613_()).sum());
    }

    @Test
    void theFormulaKeepsTheTopHalfOfTheScoresTiesByOrderAndAveragesTheColours() {
        BloodFormula formula = BloodFormula.bundled();
        // Looks each aspect's colour up in the aspect catalog.
        ToIntFunction<String> colour = tag -> TCAspects.catalog().require(tag).color();
        // Motus and volatus at 1 each tie, and only one effect survives; the order decides which.
        BloodFormula.Result tie = formula.calculate(Map.of("motus", 1, "volatus", 1), colour);
        assertEquals(List.of(new BloodFormula.Effect("minecraft:speed", 3000, 1, 30)), tie.effects());
        // The colour is the average of the two aspects' colours.
        assertEquals(0xDAD9E5, tie.color());
        // With sano at 2 and victus at 1 both effects are kept, instant health first.
        assertEquals(List.of(new BloodFormula.Effect("minecraft:instant_health", 1, 2, 75), new BloodFormula.Effect("minecraft:regeneration", 5000, 1, 50)),
                formula.calculate(Map.of("victus", 1, "sano", 2), colour).effects());
        // All-zero amounts give no effects and colour 0.
        assertEquals(new BloodFormula.Result(List.of(), 0), formula.calculate(Map.of("victus", 0), colour));
        // Rejected inputs: an aspect outside the formula, a single amount of 17, a total of 20 and
        // a negative amount.
        for (Map<String, Integer> bad : List.of(Map.of("aer", 1), Map.of("victus", 17), Map.of("victus", 10, "sano", 10), Map.of("victus", -1)))
            assertThrows(IllegalArgumentException.class, () -> formula.calculate(bad, colour));
    }
}
