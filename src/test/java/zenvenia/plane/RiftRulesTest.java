/*
 * Unit checks for the plain plane rules: RiftLifetime's count, readiness and collapse,
 * StabilizerLeases' timed expiry, and PlaneShell's points at a radius, each driven by explicit
 * tick or time arguments with no level.
 */
package zenvenia.plane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RiftRulesTest {
    @Test
    void anUnboundRiftCollapsesAfterItsAgeRunsOutAndThenDies() {
        var rift = new RiftLifetime(50, false);
        assertTrue(rift.ready());
        int ticks = 0;
        while (!rift.collapsing()) {
            assertFalse(rift.tick(0, false));
            ticks++;
        }
        // If the count gains 6 a tick from 50, it is at 2396 after 391 ticks and 2402 after 392,
        // the first tick past 2400.
        assertEquals(392, ticks);
        for (int i = 0; i < 25; i++) assertFalse(rift.tick(0, false));
        // The 26th tick after collapse begins is the one that reports death.
        assertTrue(rift.tick(0, false));
    }

    @Test
    void aBoundRiftDoesNotAge() {
        var rift = new RiftLifetime(2000, false);
        for (int i = 0; i < 1000; i++) rift.tick(0, true);
        assertEquals(2000, rift.count());
    }

    @Test
    void aLeaseCountsOnceUntilTwelveTicksAfterItsLastRenewal() {
        var leases = new StabilizerLeases();
        leases.renew("a", 100);
        leases.renew("a", 100);
        assertEquals(1, leases.count(111));
        assertEquals(0, leases.count(112));
    }

    @Test
    void aShellOfRadiusOneIsTheSixNeighbours() {
        assertEquals(6, PlaneShell.points(1).size());
        assertTrue(PlaneShell.points(5).stream().allMatch(p -> Math.abs(Math.sqrt(p.x() * p.x() + p.y() * p.y() + p.z() * p.z()) - 5) < 1));
    }
}
