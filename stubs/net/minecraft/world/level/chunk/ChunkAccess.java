// Stand-in for the game's ChunkAccess (the game is not served here): a 16-wide column of the level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.BlockGetter;

public abstract class ChunkAccess implements BlockGetter {
    private boolean unsaved;

    public void m_8092_(boolean unsaved) {
        this.unsaved = unsaved;
    }
}
