// Stand-in for the game's EntityDataSerializer (the game is not served here): how a synced value is copied.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T m_7020_(T value);
}
