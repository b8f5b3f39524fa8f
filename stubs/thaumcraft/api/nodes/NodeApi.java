// Replacement for the other mod's thaumcraft.api NodeApi API, written from this mod's calls.
package thaumcraft.api.nodes;

import net.minecraft.resources.ResourceLocation;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import thaumcraft.api.aspects.AspectList;

/** Reads and changes aura nodes. */
public final class NodeApi {
    /**
     * A timed outside influence: the type in effect (null keeps the node's), whether its modifier
     * replaces the node's, regrowth steps per regrowth, drain factor, and priority among influences.
     */
    public record Influence(AuraNodeType type, boolean replaceModifier, AuraNodeModifier modifier, int regen, int drain, int priority) {}

    private NodeApi() {}

    /** Drops negative or unknown entries of the charge; answers whether the node is whole. */
    public static boolean check(AuraNodeBlockEntity node) {
        AspectAmounts a = node.aspects();
        boolean ok = true;
        for (Aspect x : a.aspects()) if (a.amount(x) < 0) { a.remove(x); ok = false; }
        return ok;
    }

    public static AspectList getBase(AuraNodeBlockEntity node) { return AspectList.from(node.permanentBase()); }

    /** Takes up to amount of the aspect from the charge (only counts when simulate); answers the amount. */
    public static int extract(AuraNodeBlockEntity node, thaumcraft.api.aspects.Aspect aspect, int amount, boolean simulate) {
        int taken = Math.max(0, Math.min(amount, node.aspects().amount(aspect.unwrap())));
        if (!simulate && taken > 0) { node.aspects().reduce(aspect.unwrap(), taken); node.sync(); }
        return taken;
    }

    /** Adds amount of the aspect to the charge; answers the amount added. */
    public static int insert(AuraNodeBlockEntity node, thaumcraft.api.aspects.Aspect aspect, int amount, boolean simulate) {
        int added = Math.max(0, amount);
        if (!simulate && added > 0) { node.aspects().add(aspect.unwrap(), added); node.sync(); }
        return added;
    }

    public static void edit(AuraNodeBlockEntity node, AspectList base, AuraNodeType type, AuraNodeModifier modifier) {
        node.edit(base.unwrap(), type, modifier);
    }

    public static void influence(AuraNodeBlockEntity node, ResourceLocation source, Influence influence, int ttlTicks) {
        node.influence(source, influence, ttlTicks);
    }

    public static void removeInfluence(AuraNodeBlockEntity node, ResourceLocation source) { node.removeInfluence(source); }
}
