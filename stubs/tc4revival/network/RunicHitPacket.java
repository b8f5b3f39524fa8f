// Replacement for the other mod's RunicHitPacket API, written from this mod's calls.
package tc4revival.network;

import net.minecraft.network.FriendlyByteBuf;

/** A runic shield absorbed a hit on the entity (from the source entity) - shown by the client. */
public record RunicHitPacket(int entityId, int sourceId) {
    public void encode(FriendlyByteBuf buf) { buf.m_130130_(entityId); buf.m_130130_(sourceId); }
    public static RunicHitPacket decode(FriendlyByteBuf buf) { return new RunicHitPacket(buf.m_130242_(), buf.m_130242_()); }
}
