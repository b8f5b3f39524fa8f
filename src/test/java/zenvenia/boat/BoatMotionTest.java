/*
 * Pins the pure rowing step: a push added along the yaw, doubled for metal boats, no push without
 * input, and a cap on horizontal speed.
 */
package zenvenia.boat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BoatMotionTest {
    @Test
    void metalBoatsPushTwiceAsHardAlongTheirYaw() {
        assertEquals(0.005, BoatMotion.row(false, 0, 0, 0F, true).z(), 1e-9);
        // At yaw 90 the metal push of 0.01, twice the 0.005 above, points along negative x.
        assertEquals(-0.01, BoatMotion.row(true, 0, 0, 90F, true).x(), 1e-9);
        // Without paddling, the given velocity passes through unchanged.
        assertEquals(0.2, BoatMotion.row(true, 0.2, 0, 0F, false).x(), 1e-9);
    }

    @Test
    void speedIsCappedAtPointFourFiveKeepingDirection() {
        // A speed of about 0.85 from 0.6 on both axes is scaled down to 0.45, with x still equal
        // to z.
        var capped = BoatMotion.row(false, 0.6, 0.6, 0F, false);
        assertEquals(0.45, Math.hypot(capped.x(), capped.z()), 1e-9);
        assertEquals(capped.x(), capped.z(), 1e-9);
    }
}
