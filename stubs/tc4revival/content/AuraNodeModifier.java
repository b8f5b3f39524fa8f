// Replacement for the other mod's AuraNodeModifier API, written from this mod's calls.
package tc4revival.content;

/** Regrowth speed of a node: bright fast, pale slow, fading none (a node without one is plain). */
public enum AuraNodeModifier {
    BRIGHT(20), PALE(80), FADING(0);

    /** Ticks between regrowth steps; 0 never regrows. */
    public final int regrowInterval;

    AuraNodeModifier(int regrowInterval) { this.regrowInterval = regrowInterval; }
}
