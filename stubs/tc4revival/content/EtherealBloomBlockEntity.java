// Replacement for the other mod's EtherealBloomBlockEntity, written from this mod's calls: the bloom that cleanses
// taint, and the biome a level stores at a position.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EtherealBloomBlockEntity extends BlockEntity {
    public EtherealBloomBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ETHEREAL_BLOOM_TILE.get(), pos, state); }

    /** The biome stored in the level's chunk at pos (as changed by WorldBiomeChanges, not the generated one). */
    public static Holder<Biome> storedBiome(ServerLevel level, BlockPos pos) { return level.m_204166_(pos); }
}
