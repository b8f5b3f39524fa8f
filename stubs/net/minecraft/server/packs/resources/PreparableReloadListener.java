// Stand-in for the game's PreparableReloadListener (the game is not served here): only what this mod uses.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
