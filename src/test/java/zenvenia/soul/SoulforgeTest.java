/*
 * Runs a soulforge through the game driver from SoulRig. The first test builds a soul extractor
 * under the forge and pipes cognitio into the forge's top from a jar. It waits until a soul forms,
 * then clicks the forge with empty jars to bottle it. The second test loads a forge's state
 * straight from a tag and probes which sides and aspects it accepts. It also checks that a filled
 * jar or a distant player gets no soul.
 */
package zenvenia.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.EssentiaJarItem;
import tc4revival.content.TCItems;
import zenvenia.containment.SoulJar;

class SoulforgeTest {
    @Test
    void soulBitsAndCognitioFromAboveMakeASoulBottledIntoAnEmptyJar() throws Exception {
        // Each test resets at its own spot (z 160 here, 192 below), so the two builds never share
        // blocks.
        Driver driver = SoulRig.reset(8000, 160);
        // The extractor sits directly under the forge: extractor at y 64, forge at y 65.
        driver.run("place 8002 64 160 thaumichorizons:soul_extractor");
        driver.run("place 8002 65 160 thaumichorizons:soulforge");
        // A jar gives essentia through its top only, so tubes lead from it to the forge's top.
        driver.run("place 8002 66 160 thaumcraft:tube");
        driver.run("place 8003 66 160 thaumcraft:tube");
        // The jar stands beside the forge at x 8003, and both are joined by the tubes one block up
        // at y 66.
        driver.run("place 8003 65 160 thaumcraft:essentia_jar");
        EssentiaJarBlockEntity jar = SoulRig.at(driver, 8003, 65, 160);
        // The jar starts with 12 cognitio. At 1000 energy a cognitio, the 9600 needed takes at
        // least 10, so at most 2 remain for the check below.
        jar.addEssentia(TCAspects.catalog().require("cognitio"), 12, Direction.UP);
        // The aer node sits one block further east at x 8004, level with the extractor.
        SoulRig.aerNode(driver, new BlockPos(8004, 64, 160));
        driver.run("give minecraft:soul_sand 9");
        driver.run("click 8002 64 160");
        driver.run("tp 8000.5 64 166");
        SoulforgeEntity forge = SoulRig.at(driver, 8002, 65, 160);
        // The wait goes in 20-tick steps for at most 60 rounds (1200 ticks) and stops as soon as a
        // soul exists, so the next assertion fails only if none formed in that time.
        for (int i = 0; i < 60 && forge.souls() == 0; i++) driver.tick(20);
        assertEquals(1, forge.souls());
        // 9600 bits for the soul cost as much energy, and energy comes 1000 to a cognitio.
        assertTrue(jar.amount() <= 2);
        driver.run("give thaumcraft:essentia_jar 2");
        // The player is brought to three blocks from the forge (z 163) before clicking; the first
        // wait was made from six blocks off.
        driver.run("tp 8000.5 64 163");
        assertEquals("CONSUME", driver.run("click 8002 65 160"));
        assertEquals(0, forge.souls());
        // Two jars were given, so a count of one here means exactly one went into the bottling.
        assertEquals(1, driver.player.m_21205_().m_41613_());
        var bottled = driver.player.m_150109_().f_35974_.stream().filter(SoulJar::contains).toList();
        assertEquals(1, bottled.size());
        String profession = bottled.get(0).m_41783_().m_128461_("Profession");
        // A profession passes if it is one of the five listed ids, with or without the
        // "minecraft:" prefix, or if it is any id outside that namespace; for example
        // "minecraft:nitwit" fails. The profession is the failure message.
        assertTrue(List.of("farmer", "librarian", "cleric", "armorer", "butcher").contains(profession.replace("minecraft:", ""))
                || !profession.startsWith("minecraft:"), profession);
        // With no soul left, a second click must leave the jar count unchanged at one.
        driver.run("click 8002 65 160");
        assertEquals(1, driver.player.m_21205_().m_41613_());
    }

    @Test
    void onlyAnEmptyJarNearbyTakesASoulAndOnlyCognitioGivesEnergy() throws Exception {
        Driver driver = SoulRig.reset(8000, 192);
        driver.run("place 8002 64 192 thaumichorizons:soulforge");
        SoulforgeEntity forge = SoulRig.at(driver, 8002, 64, 192);
        // Two souls and 2500 energy are loaded straight from a tag rather than made by an
        // extractor.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Souls", 2);
        tag.m_128405_("Energy", 2500);
        forge.m_142466_(tag);
        // Aqua is refused even from above, and cognitio is refused from the north, so only
        // cognitio through the top is taken.
        assertEquals(0, forge.addEssentia(TCAspects.catalog().require("aqua"), 1, Direction.UP));
        assertEquals(0, forge.addEssentia(TCAspects.catalog().require("cognitio"), 1, Direction.NORTH));
        // With 2500 energy, suction from the top reads 128. Of five cognitio offered only one is
        // taken, and suction then reads 0.
        assertEquals(128, forge.suction(Direction.UP));
        assertEquals(1, forge.addEssentia(TCAspects.catalog().require("cognitio"), 5, Direction.UP));
        assertEquals(0, forge.suction(Direction.UP));
        // A jar already holding 8 aqua is added before the click; the soul count staying at 2
        // shows a filled jar takes nothing.
        driver.player.m_150109_().m_36054_(EssentiaJarItem.of(TCAspects.catalog().require("aqua"), 8, null));
        driver.run("click 8002 64 192");
        assertEquals(2, forge.souls());
        driver.player.m_150109_().m_6836_(0, new ItemStack(TCItems.ESSENTIA_JAR.get()));
        // The player moves to x 8012.5, about ten blocks from the forge. An empty jar is then
        // refused, both souls stay, and no soul jar appears anywhere in the inventory.
        driver.run("tp 8012.5 64 192");
        assertFalse(forge.bottle(driver.player, driver.player.m_21205_()));
        assertEquals(2, forge.souls());
        assertTrue(driver.player.m_21205_().m_150930_(TCItems.ESSENTIA_JAR.get()));
        assertTrue(driver.player.m_150109_().f_35974_.stream().noneMatch(SoulJar::contains));
    }
}
