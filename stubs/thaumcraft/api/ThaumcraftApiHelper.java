// Replacement for the other mod's thaumcraft.api ThaumcraftApiHelper API, written from this mod's calls.
package thaumcraft.api;

import java.util.Optional;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import tc4revival.client.ClientKnowledge;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.research.ResearchCategories;

/** Knowledge and warp checks of a player (server: saved data; client: the synced copy). */
public final class ThaumcraftApiHelper {
    private ThaumcraftApiHelper() {}

    private static Optional<PlayerKnowledge> knowledge(Player player) {
        if (player instanceof ServerPlayer sp) return KnowledgeSavedData.get(sp.f_8924_).snapshot(sp.m_20148_());
        return ClientKnowledge.snapshot();
    }

    private static KnowledgeSavedData data(Player player) {
        return player instanceof ServerPlayer sp ? KnowledgeSavedData.get(sp.f_8924_) : null;
    }

    /** Completed and its category enabled. */
    public static boolean isResearchComplete(Player player, String key) {
        return ResearchCategories.enabled(key) && knowledge(player).map(k -> k.researchMarkers().contains(key)).orElse(false);
    }

    public static boolean hasDiscoveredAspect(Player player, Aspect aspect) {
        return aspect != null && knowledge(player).map(k -> k.knows(aspect.unwrap())).orElse(false);
    }

    public static void addStickyWarpToPlayer(Player player, int amount) { addWarp(player, PlayerKnowledge.WarpKind.STICKY, amount); }

    public static void addWarpToPlayer(Player player, int amount, boolean temporary) {
        addWarp(player, temporary ? PlayerKnowledge.WarpKind.TEMPORARY : PlayerKnowledge.WarpKind.PERMANENT, amount);
    }

    private static void addWarp(Player player, PlayerKnowledge.WarpKind kind, int amount) {
        KnowledgeSavedData d = data(player);
        if (d != null) d.update(player.m_20148_(), player.m_217043_()::m_188503_, k -> { k.changeWarp(kind, amount); return null; });
    }
}
