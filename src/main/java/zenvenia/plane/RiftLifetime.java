/*
 * Ages a rift: 50 ticks make it ready; unbound, it then gains 6 minus beams per tick and, past
 * 2400, collapses, dying on the 26th collapse tick.
 */
package zenvenia.plane;

public final class RiftLifetime {
  private int count; private boolean collapsing;
  public RiftLifetime() {}
  public RiftLifetime(int count, boolean collapsing) {
    // A restored count can sit at 2401.
    this.count = Math.max(0, Math.min(49 * 49, count)); this.collapsing = collapsing;
  }
  public int count() { return count; }
  public boolean collapsing() { return collapsing; }
  public boolean ready() { return !collapsing && count >= 50; }
  /** Returns true exactly when this tick destroys the rift. */
  public boolean tick(int beams, boolean bound) {
    if (collapsing) return ++count > 25;
    if (count < 50) { count++; return false; }
    if (!bound) count += Math.max(0, 6 - Math.max(0, beams));
    if (count > 2400 && !bound) { collapsing = true; count = 0; }
    return false;
  }
}
