// Replacement for the other mod's ScannableNode API, written from this mod's calls.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

/** A node block entity that scanning and monitors read. */
public interface ScannableNode {
    AspectAmounts aspects();

    default NodeJarData jarData() { return null; }
}
