// Stand-in for the game's TickableSoundInstance (the game is not served here): a sound updated each client tick.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean m_7801_();

    void m_7788_();
}
