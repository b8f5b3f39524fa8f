// Stand-in for the game's ContainerListener (the game is not served here): only what this mod uses.
package net.minecraft.world;

public interface ContainerListener {
    void m_5757_(Container container);
}
