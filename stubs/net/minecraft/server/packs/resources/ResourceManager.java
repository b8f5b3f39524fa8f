// Stand-in for the game's ResourceManager (the game is not served here): only what this mod uses.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Resource m_215593_(ResourceLocation id) throws FileNotFoundException;
}
