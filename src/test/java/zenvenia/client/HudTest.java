/*
 * Checks two client-side HUD features against a running client and server through the Driver. The
 * first test drives the body-toggle keys: the server sets the infusions, then the test presses
 * keys and reads the resulting flags back from both the server player and the client's copy of the
 * data. The second test puts a golem placer with saved markers in the hotbar and counts the rune
 * vertices that a frame draws, including their tint. Each test cleans up its own infusions or
 * inventory so that it leaves no state behind.
 */
package zenvenia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.Driver;
import tc4revival.content.GolemMarker;
import tc4revival.content.TallowCandleBlock;
import zenvenia.Horizons;
import zenvenia.vat.SelfInfusions;

class HudTest {
    @Test
    void theBodyKeysSendTheirTogglesAndTheServerStateComesBack() {
        // The server replaces the infusions directly, and one tick is enough for the two-entry
        // "Applied" list to show up in the copy read through Minecraft.
        Driver driver = Client.driver(608);
        SelfInfusions.replace(driver.player, Set.of("spider_climb", "chameleon_skin"));
        driver.tick(1);
        CompoundTag copy = Minecraft.m_91087_().f_91074_.getPersistentData().m_128469_(SelfInfusions.DATA);
        assertEquals(2, copy.m_128437_("Applied", 8).size());
        driver.run("key key.thaumichorizons.climb");
        // Two ticks give the key packet time to reach the server and give the changed flag time to
        // come back. The flag is then checked on both sides.
        driver.tick(2);
        assertTrue(driver.player.getPersistentData().m_128469_(SelfInfusions.DATA).m_128471_("ClimbDisabled"));
        assertTrue(Minecraft.m_91087_().f_91074_.getPersistentData().m_128469_(SelfInfusions.DATA).m_128471_("ClimbDisabled"));
        driver.run("key key.thaumichorizons.invisible");
        driver.tick(2);
        assertTrue(driver.player.getPersistentData().m_128469_(SelfInfusions.DATA).m_128471_("InvisibleDisabled"));
        // Pressed while a screen is open, the key is dropped and nothing is sent.
        Minecraft.m_91087_().m_91152_(new net.minecraft.client.gui.screens.Screen(net.minecraft.network.chat.Component.m_237119_()) {});
        driver.run("key key.thaumichorizons.climb");
        driver.tick(2);
        // After the screen closes, ClimbDisabled must still be true. A climb press that got
        // through would have flipped it back to false.
        Minecraft.m_91087_().m_91152_(null);
        driver.tick(2);
        assertTrue(driver.player.getPersistentData().m_128469_(SelfInfusions.DATA).m_128471_("ClimbDisabled"));
        // Emptying the set again keeps these infusions from carrying into other tests.
        SelfInfusions.replace(driver.player, Set.of());
    }

    @Test
    void aPlacerWithMarkersDrawsTheirDecalsInTheirCandleColour() {
        Driver driver = Client.driver(640);
        ItemStack placer = new ItemStack(Horizons.GOLEM_PLACER.get());
        ListTag markers = new ListTag();
        // The three markers differ in dimension or distance: one is in the nether, and one sits
        // 100 blocks further along z than the driver's 640. Their last arguments, 14, 1 and 2, are
        // candle colour indexes.
        markers.add(new GolemMarker(new ResourceLocation("minecraft:overworld"), new BlockPos(9001, 63, 640), Direction.UP, 14).save());
        markers.add(new GolemMarker(new ResourceLocation("minecraft:the_nether"), new BlockPos(9001, 63, 641), Direction.UP, 1).save());
        markers.add(new GolemMarker(new ResourceLocation("minecraft:overworld"), new BlockPos(9001, 63, 740), Direction.UP, 2).save());
        placer.m_41784_().m_128365_("markers", markers);
        driver.player.m_150109_().m_6836_(0, placer);
        driver.tick(1);
        var runes = ClientHost.frame(0, 0, 0).world().drawn.stream().filter(r -> r.type.name().equals("tc_runes")).toList();
        // Only the near marker of this dimension: one quad, tinted by candle colour 14.
        assertEquals(4, runes.stream().mapToInt(r -> r.vertices.size()).sum());
        float[] v = runes.get(0).vertices.get(0);
        int rgb = TallowCandleBlock.COLORS[14];
        // The vertex colour is stored in the range 0 to 255, so v[3]/255 is compared with the red
        // byte of COLORS[14] scaled to 0 to 1, within 0.01.
        assertEquals((rgb >> 16 & 255) / 255F, v[3] / 255F, 0.01F);
        // With the placer gone from the inventory, the next frame must draw no tc_runes at all.
        driver.player.m_150109_().m_6211_();
        driver.tick(1);
        assertFalse(ClientHost.frame(0, 0, 0).world().drawn.stream().anyMatch(r -> r.type.name().equals("tc_runes")));
    }
}
