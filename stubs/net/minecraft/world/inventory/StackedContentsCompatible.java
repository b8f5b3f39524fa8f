// Stand-in for the game's StackedContentsCompatible (the game is not served here): only what this mod uses.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.StackedContents;

public interface StackedContentsCompatible {
    void m_5809_(StackedContents contents);
}
