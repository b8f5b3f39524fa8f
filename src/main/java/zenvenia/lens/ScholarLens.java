/*
 * Runs the scanning lens on every server player tick. When the player fails the status checks or
 * the active lens is not "order_entropy", stored progress is dropped and an empty view is sent.
 * Otherwise a target is selected and its identity is fed into the player's LensScanProgress. When
 * the scan completes, it is written to the knowledge store, a ScanEvent is posted, and feedback
 * plus any clue are sent. Every fifth tick a view is sent with a label and, for targets no longer
 * trackable, the aspects the player knows. Entries are dropped on logout and server stop.
 */
package zenvenia.lens;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;
import tc4revival.content.NodeJarData;
import tc4revival.content.TCSounds;
import tc4revival.network.CluePacket;
import tc4revival.network.ScanFeedbackPacket;
import tc4revival.network.TCNetwork;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ScanTarget;
import tc4revival.research.ScanTargetSelector;

import thaumcraft.api.research.ScanEvent;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class ScholarLens {
    /**
     * Pairs dimension with target continuity, so the same continuity seen in another dimension
     * counts as a new target and restarts progress.
     */
    private record Identity(Object dimension, Object continuity) {}

    /**
     * Keyed by object identity, so a new player object gets a fresh entry even for the same
     * account.
     */
    private static final Map<ServerPlayer, LensScanProgress> PROGRESS = new IdentityHashMap<>();

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for server players is handled; client-side players are skipped.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player)
            tick(player);
    }

    public static void tick(ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_()
                || !LensEquipment.active(player).equals("order_entropy")) {
            // The empty view is sent only when an entry existed, so the overlay is cleared once
            // rather than on every tick.
            if (PROGRESS.remove(player) != null)
                LensNetwork.view(player, new LensNetwork.View(Component.m_237119_(), Map.of(), 0));
            return;
        }
        LensScanProgress progress = PROGRESS.computeIfAbsent(player, key -> new LensScanProgress());
        ScanTargetSelector.Selection selection = ScanTargetSelector.select(player).orElse(null);
        long time = player.m_9236_().m_46467_();
        if (selection == null) {
            progress.clear();
            // With no target, an empty view is resent every fifth tick, at game times 0, 5, 10 and
            // so on.
            if (time % 5L == 0L)
                LensNetwork.view(player, new LensNetwork.View(Component.m_237119_(), Map.of(), 0));
            return;
        }
        var store = KnowledgeSavedData.get(player.f_8924_);
        // ensure runs first so that the snapshot below is expected to exist; orElseThrow fails if
        // it does not.
        store.ensure(player.m_20148_(), player.m_217043_()::m_188503_);
        PlayerKnowledge knowledge = store.snapshot(player.m_20148_()).orElseThrow();
        var target = selection.target();
        // true while the target can still be scanned by this player
        boolean trackable = target.canTrack(knowledge, PlayerKnowledge.ScanMode.THAUMOMETER);
        // An untrackable target produces a null continuity, which clears the progress inside
        // observe.
        Object continuity = trackable ? new Identity(player.m_9236_().m_46472_(), target.continuity()) : null;
        if (progress.observe(continuity, time)) {
            ScanTarget.Completion completion = store.update(player.m_20148_(), player.m_217043_()::m_188503_,
                    live -> target.completeWithClue(live, TCAspects.catalog(),
                            PlayerKnowledge.ScanMode.THAUMOMETER, TCConfig.SERVER.aspectPoolSoftCap.get(),
                            ResearchCatalogs.rules(), player.m_9236_().f_46441_::m_188503_));
            MinecraftForge.EVENT_BUS.post(new ScanEvent(player, target, completion.scan()));
            if (player.f_8924_.m_6846_().m_11259_(player.m_20148_()) == player) {
                TCNetwork.send(player, ScanFeedbackPacket.from(completion.scan()));
                completion.clue().ifPresent(clue -> TCNetwork.send(player, new CluePacket(clue)));
            }
            // Knowledge and trackability are re-read after the update, so this tick's view
            // reflects the completed scan.
            knowledge = store.snapshot(player.m_20148_()).orElseThrow();
            trackable = target.canTrack(knowledge, PlayerKnowledge.ScanMode.THAUMOMETER);
        }

        if (time % 5L == 0L) {
            Map<String, Integer> aspects = new LinkedHashMap<>();
            // A node's own aspects take precedence over the target's aspects.
            AspectAmounts source = selection.node().map(NodeJarData::aspects).orElseGet(target::aspects);
            // Aspects are listed only once the target can no longer be tracked. Only aspects the
            // player knows are included, capped at 128 to stay within View's limit.
            if (!trackable) {
                for (Aspect aspect : source.aspects())
                    if (knowledge.knows(aspect)
                            && aspects.size() < 128)
                        aspects.put(aspect.tag(), source.amount(aspect));
            }
            // Builds labels such as "Name (type, modifier)" from the translation keys
            // nodetype.<type>.name and nodemod.<modifier>.name; the modifier part is omitted when
            // it is null.
            MutableComponent label = selection.name().m_6881_();
            selection.node().ifPresent(node -> {
                label.m_130946_(" (").m_7220_(
                        Component.m_237115_("nodetype." + node.type().name() + ".name"));
                if (node.modifier() != null)
                    label.m_130946_(", ").m_7220_(
                            Component.m_237115_("nodemod." + node.modifier().name() + ".name"));
                label.m_130946_(")");
            });
            LensNetwork.view(player, new LensNetwork.View(label, aspects, progress.progress()));
        }
        // The click plays at progress 20, 40 and 60. At 80 the scan completes and progress resets
        // to 0, so no click plays on the completing tick.
        if (trackable && progress.progress() > 0 && progress.progress() % 20 == 0)
            player.m_9236_().m_5594_(null, player.m_20183_(), TCSounds.CAMERA_TICKS.get(), SoundSource.PLAYERS,
                    0.2F, 0.5F);
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the entry on logout so the map does not keep the departed player object.
        PROGRESS.remove(event.getEntity());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // Clears all entries on server stop, so a later server in the same process starts with no
        // progress.
        PROGRESS.clear();
    }
}
