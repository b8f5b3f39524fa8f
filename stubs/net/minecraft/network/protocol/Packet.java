// Stand-in for the game's Packet (the game is not served here): packets are handed over in the same process.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
