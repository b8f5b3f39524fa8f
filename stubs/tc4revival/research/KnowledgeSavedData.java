// Replacement for the other mod's KnowledgeSavedData API, written from this mod's calls.
package tc4revival.research;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.IntUnaryOperator;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.network.KnowledgePacket;
import tc4revival.network.TCNetwork;

/** Every player's knowledge, in the overworld's saved data ("thaumcraft_knowledge"); changes are sent to the player. */
public final class KnowledgeSavedData extends SavedData {
    public static final String NAME = "thaumcraft_knowledge";
    private final Map<UUID, PlayerKnowledge> players = new HashMap<>();
    private MinecraftServer server;

    public static KnowledgeSavedData get(MinecraftServer server) {
        KnowledgeSavedData data = server.m_129783_().m_8895_().m_164861_(KnowledgeSavedData::load, KnowledgeSavedData::new, NAME);
        data.server = server;
        return data;
    }

    /** Makes the player's entry if missing: a new player knows the primals. */
    public PlayerKnowledge ensure(UUID player, IntUnaryOperator random) {
        return players.computeIfAbsent(player, id -> {
            PlayerKnowledge k = new PlayerKnowledge();
            for (Aspect a : TCAspects.catalog().primals()) k.discover(a);
            m_77762_();
            return k;
        });
    }

    /** A copy of the player's knowledge. */
    public Optional<PlayerKnowledge> snapshot(UUID player) {
        PlayerKnowledge k = players.get(player);
        return k == null ? Optional.empty() : Optional.of(k.copy());
    }

    /** Changes the player's live knowledge, marks the data dirty and sends it to the player. */
    public <R> R update(UUID player, IntUnaryOperator random, Function<PlayerKnowledge, R> change) {
        PlayerKnowledge k = ensure(player, random);
        R result = change.apply(k);
        m_77762_();
        sync(player);
        return result;
    }

    public void sync(UUID player) {
        ServerPlayer p = server == null ? null : server.m_6846_().m_11259_(player);
        PlayerKnowledge k = players.get(player);
        if (p != null && k != null) TCNetwork.send(p, new KnowledgePacket(k.save()));
    }

    public static KnowledgeSavedData load(CompoundTag tag) {
        KnowledgeSavedData d = new KnowledgeSavedData();
        CompoundTag all = tag.m_128469_("Players");
        for (String key : all.m_128431_()) d.players.put(UUID.fromString(key), PlayerKnowledge.load(all.m_128469_(key)));
        return d;
    }

    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag all = new CompoundTag();
        players.forEach((id, k) -> all.m_128365_(id.toString(), k.save()));
        tag.m_128365_("Players", all);
        return tag;
    }
}
