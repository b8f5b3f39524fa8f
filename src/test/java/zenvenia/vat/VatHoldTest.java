package zenvenia.vat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.MixinHost;

/**
 * Tests that sneak-clicking the vat pins the player at the vat's anchor until the next click. The
 * pin relies on a travel mixin on the player class. Position stays fixed under set motion, a
 * travel step and ticking. The release puts the player one block above the centre and ends the
 * restraint.
 */
class VatHoldTest {
    @Test
    void aSneakClickHoldsThePlayerPinnedUntilTheNextClick() throws Exception {
        VatRig rig = new VatRig(4000, 288).formed();
        ServerPlayer player = rig.player;
        rig.run("select 1");
        rig.run("sneak on");
        // The first sneak-click, on part (1, -1, 0), is closed and holds no one. Only the click at
        // (0, -1, 0) takes the player in.
        rig.click(1, -1, 0);
        rig.run("close");
        assertNull(rig.vat().subject());
        assertEquals("CONSUME", rig.click(0, -1, 0));
        rig.run("sneak off");
        assertEquals(player, rig.vat().subject());
        assertEquals(rig.vat().anchor(), player.m_20182_());

        // The mixin host must list VatPlayerTravelMixin as applied to the player class.
        assertTrue(MixinHost.APPLIED.get("net.minecraft.world.entity.player.Player").stream().anyMatch(m -> m.contains(":VatPlayerTravelMixin ")));
        // Neither an upward motion nor a travel step moves the player off the anchor, and motion
        // reads zero afterwards.
        player.m_20256_(new Vec3(0, 1, 0));
        player.m_7023_(new Vec3(0, 0, 1));
        assertEquals(rig.vat().anchor(), player.m_20182_());
        assertEquals(Vec3.f_82478_, player.m_20184_());
        // A sideways motion followed by five ticks still leaves the player on the anchor.
        player.m_20256_(new Vec3(0.5, 0, 0));
        rig.run("tick 5");
        assertEquals(rig.vat().anchor(), player.m_20182_());

        rig.click(0, -1, 0);
        assertNull(rig.vat().subject());
        // After the release click the player stands one block above the vat centre, and restrain
        // answers false.
        assertEquals(rig.center.m_123342_() + 1, player.m_20186_());
        assertTrue(!VatContainment.restrain(player));
    }
}
