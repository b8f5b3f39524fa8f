// Replacement for the other mod's knowledge sync message, written from this mod's calls.
package tc4revival.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/** The player's whole knowledge (PlayerKnowledge.save), for the client's copy. */
public record KnowledgePacket(CompoundTag data) {
    public void encode(FriendlyByteBuf buf) { buf.m_130079_(data); }
    public static KnowledgePacket decode(FriendlyByteBuf buf) { return new KnowledgePacket(buf.m_130260_()); }
}
