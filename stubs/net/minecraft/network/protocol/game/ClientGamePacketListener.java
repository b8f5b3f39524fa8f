// Stand-in for the game's ClientGamePacketListener (the game is not served here): the client side that takes the packets this mod sends.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);

    void handleExplosion(ClientboundExplodePacket packet);
}
