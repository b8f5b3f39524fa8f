// Stand-in for the game's ResourceManagerReloadListener (the game is not served here): only what this mod uses.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void m_6213_(ResourceManager manager);
}
