/*
 * Checks LensScanProgress, which counts consecutive ticks spent on one target and reports a
 * finished scan when the count reaches DURATION, resetting its progress to 0 afterwards.
 */
package zenvenia.lens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LensScanProgressTest {
    @Test
    void aScanCompletesAfterEightyConsecutiveTicksOnOneTarget() {
        var scan = new LensScanProgress();
        // Observations at ticks 0 through DURATION - 1 all return false, and the one at tick
        // DURATION completes the scan, so completion needs DURATION + 1 consecutive observations.
        for (long t = 0; t < LensScanProgress.DURATION; t++) assertFalse(scan.observe("node", t));
        assertTrue(scan.observe("node", LensScanProgress.DURATION));
        assertEquals(0, scan.progress());
    }

    @Test
    void aSkippedTickOrAnotherTargetRestartsTheScan() {
        var scan = new LensScanProgress();
        scan.observe("node", 0);
        // Tick 10 does not follow tick 0, so progress restarts at 0; tick 11 follows tick 10 and
        // raises it to 1.
        scan.observe("node", 10);
        assertEquals(0, scan.progress());
        scan.observe("node", 11);
        assertEquals(1, scan.progress());
        // A different target resets progress even on a consecutive tick.
        scan.observe("other", 12);
        assertEquals(0, scan.progress());
    }
}
