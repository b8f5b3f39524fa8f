// Replacement for the other mod's CluePacket API, written from this mod's calls.
package tc4revival.network;

import net.minecraft.network.FriendlyByteBuf;

/** A research clue (the research key) shown to the player. */
public record CluePacket(String research) {
    public void encode(FriendlyByteBuf buf) { buf.m_130072_(research, 256); }
    public static CluePacket decode(FriendlyByteBuf buf) { return new CluePacket(buf.m_130136_(256)); }
}
