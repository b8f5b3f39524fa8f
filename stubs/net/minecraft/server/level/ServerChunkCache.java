// Stand-in for the game's ServerChunkCache (the game is not served here): a server level's chunks and their map.
package net.minecraft.server.level;


public class ServerChunkCache {
    private final ServerLevel level;
    public final ChunkMap f_8325_;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.f_8325_ = new ChunkMap(level);
    }
}
