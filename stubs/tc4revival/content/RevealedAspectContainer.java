// Replacement for the other mod's RevealedAspectContainer API, written from this mod's calls.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

/** A block entity whose aspects revealing gear shows. */
public interface RevealedAspectContainer {
    AspectAmounts revealedAspects();
}
