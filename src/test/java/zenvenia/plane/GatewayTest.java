/*
 * Checks keystones and gateways for a pocket plane. Each test builds a ready plane with
 * PocketPlaneTest's helpers, keeps the driver and plane in fields for the slotted helper, and
 * turns pocket planes off again in finally. A key is bound by using it on the plane's arrival rift
 * or through KeystoneItem.bind. Inserted into a slot above a frame built from GatewayLayout.cells,
 * it lets a wand with enough vis open a 3 x 3 portal whose cells share one link with a mouth on
 * the plane's boundary. Breaking the slot, or releasing the link, removes the portal.
 */
package zenvenia.plane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;


import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Driver;
import zenvenia.Horizons;
import zenvenia.LegacyConfig;

class GatewayTest {
    private Driver d;
    private PocketPlanes.Plane plane;

    /**
     * Turns pocket planes on before the plane is built, then fills the d and plane fields that the
     * other helpers read.
     */
    private PocketPlanes.Plane start(int z) throws Exception {
        d = PocketPlaneTest.start(z);
        LegacyConfig.POCKET_PLANES.set(true);
        return plane = PocketPlaneTest.readyPlane(d, PocketPlaneTest.stableVortex(d, z));
    }

    /** A bound keystone in the slot at (5012, 72, z + 8) over its X-aligned frame, the player below it holding a wand of the rod. */
    private BlockPos slotted(int z, String rod) {
        // Air cells are skipped; every other cell goes at x 5012 + across, y 72 - down, in the
        // plane z + 8, so the frame hangs below the slot and runs along x.
        for (GatewayLayout.Cell cell : GatewayLayout.cells())
            if (!cell.material().equals("minecraft:air")) d.run("place " + (5012 + cell.across()) + " " + (72 - cell.down()) + " " + (z + 8) + " " + cell.material());
        d.run("place 5012 72 " + (z + 8) + " thaumichorizons:keystone_slot");
        d.run("place 5012 67 " + (z + 10) + " minecraft:stone");
        d.run("tp 5012.5 68 " + (z + 10) + ".5");
        ItemStack key = new ItemStack(Horizons.KEYSTONE.get());
        KeystoneItem.bind(key, plane);
        d.player.m_150109_().m_36054_(key);
        // The bound key goes into the slot (CONSUME) first, and only then is a wand made from the
        // given rod and thaumcraft:gold.
        assertEquals("CONSUME", d.run("click 5012 72 " + (z + 8) + " south"));
        d.run("wand " + rod + " thaumcraft:gold");
        return new BlockPos(5012, 72, z + 8);
    }

    private String block(net.minecraft.world.level.Level level, BlockPos pos) {
        return level.m_8055_(pos).toString();
    }

    @Test
    void aKeystoneUsedOnTheArrivalRiftIsBoundToThatPlane() throws Exception {
        try {
            start(320);
            d.run("give thaumichorizons:keystone");
            // The source rift at (5006, 65, 324) lies in the overworld, so the key does nothing
            // there.
            assertEquals("PASS", d.run("click 5006 65 324 up"), "the source rift is outside the plane");
            d.run("tp 2.5 129 " + plane.center().m_123343_() + ".5 thaumichorizons:pocket_plane");
            // The arrival rift is clicked at (0, 129) on the plane center's z, with the player
            // standing 2 blocks over in x.
            assertEquals("CONSUME", d.run("click 0 129 " + plane.center().m_123343_() + " up"));
            ItemStack key = d.player.m_21205_();
            // The key resolves back to the same plane in the pocket level and carries its name,
            // its color and the bound translation key.
            assertEquals(plane, KeystoneItem.resolve(key, PocketPlaneTest.pocket(d)).orElseThrow());
            assertEquals("Pocket Plane", key.m_41783_().m_128461_("PlaneName"));
            assertEquals(plane.color(), KeystoneItem.color(key));
            assertEquals("item.thaumichorizons.keystone_bound", key.m_41720_().m_5671_(key));
            assertEquals("PASS", d.run("click 0 129 " + plane.center().m_123343_() + " up"), "bound once only");
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
        }
    }

    @Test
    void aWandOnTheKeyedSlotOpensAGatewayForVisAndBreakingTheSlotRefundsTheKey() throws Exception {
        try {
            start(352);
            BlockPos slot = slotted(352, "thaumcraft:wood");
            assertEquals("Block{thaumichorizons:keystone_slot}{has_key=true}", block(d.level(), slot));
            // With the wood-rod wand the click fails, and no portal cell appears two blocks below
            // the slot.
            assertEquals("FAIL", d.run("click 5012 72 360 south"), "25 vis is not enough");
            assertEquals("Block{minecraft:air}{}", block(d.level(), slot.m_6625_(2)));
            d.run("wand thaumcraft:primal thaumcraft:gold");
            d.run("select 1");
            assertEquals("CONSUME", d.run("click 5012 72 360 south"));
            assertTrue(d.run("inv").contains("aer:25000,"), "250 of each primal drawn");
            KeystoneSlotEntity entity = (KeystoneSlotEntity) d.level().m_7702_(slot);
            assertTrue(entity.xAligned() && entity.link() != null);
            // All nine cells, x 5011..5013 and y 69..71, hold the slot's link.
            for (int x = 5011; x <= 5013; x++) for (int y = 69; y <= 71; y++)
                assertEquals(entity.link(), ((GatewayPortalEntity) d.level().m_7702_(new BlockPos(x, y, 360))).link());
            // The mouth lies 32 blocks from the center along GatewayLayout.outward(0), matching
            // the plane radius of 32; its portal cell is two blocks below it, and void closes the
            // next block outward.
            BlockPos mouth = plane.center().m_5484_(GatewayLayout.outward(0), 32);
            assertTrue(PocketPlaneTest.pocket(d).m_7702_(mouth.m_6625_(2)) instanceof GatewayPortalEntity);
            assertEquals("Block{thaumichorizons:void}{}", block(PocketPlaneTest.pocket(d), mouth.m_121945_(GatewayLayout.outward(0))));
            // Breaking the slot clears its portal cell and makes the mouth void again; 2 ticks
            // later a bound keystone lies within a block of the slot.
            assertEquals("broken true", d.run("break 5012 72 360"));
            assertEquals("Block{minecraft:air}{}", block(d.level(), slot));
            assertEquals("Block{minecraft:air}{}", block(d.level(), slot.m_6625_(2)));
            assertEquals("Block{thaumichorizons:void}{}", block(PocketPlaneTest.pocket(d), mouth));
            d.tick(2);
            assertEquals(1, d.level().m_6443_(ItemEntity.class, new AABB(slot).m_82400_(1), i -> KeystoneItem.bound(i.m_32055_())).size());
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
        }
    }

    @Test
    void portalCellsCarryThePlayerBetweenFrameAndPlaneAndGoOnceTheirLinkIsGone() throws Exception {
        try {
            start(384);
            BlockPos slot = slotted(384, "thaumcraft:primal");
            assertEquals("CONSUME", d.run("click 5012 72 392 south"));
            // Stepping into the frame at y 69 moves the player into the pocket plane, near a
            // landing point 31 blocks out along outward(0) and two blocks down.
            d.run("tp 5012.5 69 392.5");
            d.tick(2);
            BlockPos landing = plane.center().m_5484_(GatewayLayout.outward(0), 31).m_6625_(2);
            assertEquals(PocketPlaneTest.pocket(d), d.level());
            assertTrue(d.player.m_20183_().m_123331_(landing) <= 64);
            // One block past the landing, right after arriving, nothing happens; after 12 ticks
            // one block the other way, stepping back returns the player near the frame, three
            // blocks below the slot.
            d.run("tp 0.5 126 " + (landing.m_123343_() + 1) + ".5");
            d.tick(2);
            assertEquals(PocketPlaneTest.pocket(d), d.level(), "cooling down");
            d.run("tp 0.5 126 " + (landing.m_123343_() - 1) + ".5");
            d.tick(12);
            d.run("tp 0.5 126 " + (landing.m_123343_() + 1) + ".5");
            d.tick(2);
            assertEquals(d.server.m_129783_(), d.level());
            assertTrue(d.player.m_20183_().m_123331_(slot.m_6625_(3)) <= 64);
            // Releasing the link makes the frame's portal cells go within 20 ticks, with the slot
            // still in place.
            GatewayLinks.get(d.server).release(((KeystoneSlotEntity) d.level().m_7702_(slot)).link());
            d.tick(20);
            assertEquals("Block{minecraft:air}{}", block(d.level(), slot.m_6625_(2)));
        } finally {
            LegacyConfig.POCKET_PLANES.set(false);
        }
    }
}
