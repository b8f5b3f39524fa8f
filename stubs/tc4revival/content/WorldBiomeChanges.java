// Replacement for the other mod's WorldBiomeChanges, written from this mod's calls: rewrites the biome of one
// column of a chunk and resends the chunk's biomes to clients.
package tc4revival.content;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.LevelChunk;

public final class WorldBiomeChanges {
    private WorldBiomeChanges() {}

    /** Sets the biome of the 4x4 biome column holding pos (all heights) to the given biome. */
    public static void changeColumn(ServerLevel level, BlockPos pos, ResourceKey<Biome> key) {
        Holder<Biome> biome = level.m_9598_().m_175515_(Registries.f_256952_).m_246971_(key);
        LevelChunk chunk = level.m_46745_(pos);
        int qx = pos.m_123341_() >> 2, qz = pos.m_123343_() >> 2;
        chunk.m_183442_((x, y, z, climate) -> x == qx && z == qz ? biome
                : level.m_204166_(new BlockPos(x << 2, y << 2, z << 2)), Climate.m_207841_());
        chunk.m_8092_(true);
        level.m_7726_().f_8325_.m_274524_(List.of(chunk));
    }
}
