// Replacement for the other mod's TallowCandleBlock, written from this mod's calls: a dyed candle and its colour table.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class TallowCandleBlock extends Block {
    /** RGB per dye colour index 0..15 (white .. black). */
    public static final int[] COLORS = {
        0xF0F0F0, 0xEB8844, 0xC354CD, 0x6689D3, 0xDECF2A, 0x41CD34, 0xD88198, 0x434343,
        0xABABAB, 0x287697, 0x7B2FBE, 0x253192, 0x51301A, 0x3B511A, 0xB3312C, 0x1E1B1B
    };

    public TallowCandleBlock() { super(BlockBehaviour.Properties.m_284310_()); }
}
