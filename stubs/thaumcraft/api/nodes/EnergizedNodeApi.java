// Replacement for the other mod's thaumcraft.api EnergizedNodeApi API, written from this mod's calls.
package thaumcraft.api.nodes;

import java.util.UUID;
import tc4revival.content.EnergizedNodeBlockEntity;
import thaumcraft.api.aspects.AspectList;

/** Reads and amplifies energized nodes. */
public final class EnergizedNodeApi {
    private EnergizedNodeApi() {}

    public static AspectList permanentAura(EnergizedNodeBlockEntity node) { return AspectList.from(node.permanentAura()); }

    /** Adds (or renews) the device's extra aura for ttl ticks; false when the node has no aura. */
    public static boolean amplify(EnergizedNodeBlockEntity node, UUID device, AspectList extra, int ttl) {
        return node.amplify(device, extra.unwrap(), ttl);
    }

    public static int activeAmplifiers(EnergizedNodeBlockEntity node) { return node.activeAmplifiers(); }
    public static void clear(EnergizedNodeBlockEntity node) { node.clear(); }
    public static void remove(EnergizedNodeBlockEntity node, UUID device) { node.removeAmplifier(device); }
}
