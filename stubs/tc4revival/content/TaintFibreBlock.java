// Replacement for the other mod's TaintFibreBlock, written from this mod's calls: taint fibres clinging to the faces of their neighbours.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class TaintFibreBlock extends Block {
    public static final BooleanProperty[] FACES = new BooleanProperty[6];

    static {
        for (Direction side : Direction.values()) FACES[side.ordinal()] = BooleanProperty.m_61465_(side.name().toLowerCase());
    }

    public TaintFibreBlock() { super(BlockBehaviour.Properties.m_284310_()); }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACES); }

    /** The fibre state at pos: a face is set where the neighbour on that side is sturdy toward it. */
    public static BlockState faces(BlockState state, LevelAccessor level, BlockPos pos) {
        if (!(state.m_60734_() instanceof TaintFibreBlock)) return state;
        for (Direction side : Direction.values()) {
            BlockPos next = pos.m_121945_(side);
            state = state.m_61124_(FACES[side.ordinal()], level.m_8055_(next).m_60783_(level, next, side.m_122424_()));
        }
        return state;
    }
}
