// Stand-in for the game's ChunkMap (the game is not served here): sends chunk changes to the clients.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkMap {
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) {
        this.level = level;
    }

    /** Sends the chunks' biomes again to the clients (the stand-in's client mirror listens). */
    public void m_274524_(List<ChunkAccess> chunks) {
        for (ChunkAccess chunk : chunks) standin.LevelHost.biomesChanged(level, chunk);
    }
}
