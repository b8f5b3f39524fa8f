/*
 * Checks planar blocks and food in one pass: a metal spike placed on stone faces up, hurts a pig
 * standing on it and goes when its support is broken; flesh, dust and void break, and only flesh
 * and dust drop items; cooked meat raises the food level.
 */
package zenvenia.plane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;

class PlanarBlocksTest {
    @Test
    void planarBlocksArePlacedAndBrokenWithTheirDropsAndTheMeatIsEaten() throws Exception {
        Driver d = PocketPlaneTest.start(416);
        d.run("place 5004 63 418 minecraft:stone");
        d.run("give thaumichorizons:metal_spike");
        assertEquals("CONSUME", d.run("click 5004 63 418 up"));
        // The block report is cut at its first " {", so only position and block state are
        // compared.
        assertEquals("5004,64,418 Block{thaumichorizons:metal_spike}{facing=UP}", d.run("block 5004 64 418").split(" \\{")[0]);
        d.run("spawn minecraft:pig 5004.5 65 418.5");
        d.tick(5);
        Pig pig = d.level().m_6443_(Pig.class, new AABB(new BlockPos(5004, 64, 418)).m_82400_(2), p -> true).get(0);
        assertTrue(pig.m_21223_() < pig.m_21233_(), "the spike hurts");
        pig.m_146870_();
        d.run("break 5004 63 418");
        assertEquals("5004,64,418 Block{minecraft:air}{}", d.run("block 5004 64 418"), "a spike needs its support");
        for (String id : List.of("flesh", "dust", "void")) {
            d.run("place 5006 64 418 thaumichorizons:" + id);
            assertEquals("broken true", d.run("break 5006 64 418"));
        }
        List<String> drops = d.level().m_6443_(ItemEntity.class, new AABB(new BlockPos(5006, 64, 418)).m_82400_(1), i -> true).stream()
                .map(i -> i.m_32055_().m_41720_().toString()).sorted().toList();
        // Drops are sorted by full id and compared by the path after the colon, giving dust then
        // flesh.
        assertEquals(List.of("dust", "flesh"), drops.stream().map(s -> s.substring(s.indexOf(':') + 1)).toList(), "the void drops nothing");
        d.player.m_36324_().m_38705_(10);
        d.run("give thaumichorizons:cooked_meat");
        d.run("use 40");
        // The food level starts at 10 and ends at 17, so the meat restored 7.
        assertEquals(17, d.player.m_36324_().m_38702_());
    }
}
