/*
 * Counts how many consecutive game ticks the same target has been observed, up to DURATION, and
 * reports completion once before resetting.
 */
package zenvenia.lens;

public final class LensScanProgress {
    public static final int DURATION = 80;
    private Object target;
    private long started;
    private long observed;
    private int progress;

    public int progress() {
        return this.progress;
    }

    public void clear() {
        this.target = null;
        this.progress = 0;
    }

    public boolean observe(Object current, long gameTime) {
        if (current == null) {
            clear();
            return false;
        }
        // The count restarts at zero when the target differs, when time goes backwards, or when a
        // tick is skipped, which is a gap larger than one.
        if (target == null || !target.equals(current)
                || gameTime < observed || gameTime - observed > 1L) {
            target = current;
            observed = gameTime;
            started = gameTime;
            progress = 0;
            return false;
        }
        observed = gameTime;
        // Example: a target first seen at tick 100 and seen every tick after reaches progress 80
        // at tick 180. That call returns true and clears the state, so the next tick starts a new
        // scan.
        progress = (int) Math.min(DURATION, gameTime - started);
        if (progress < DURATION) return false;
        clear();
        return true;
    }
}
