// Stand-in for the game's ExplosionDamageCalculator (the game is not served here): how much a block resists a blast, and whether it breaks.
package net.minecraft.world.level;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class ExplosionDamageCalculator {
    /** The blast resistance of the block and fluid here; empty for air. */
    public Optional<Float> m_6617_(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, FluidState fluid) {
        if (state.m_60795_() && fluid.m_76178_()) return Optional.empty();
        float fluidResistance = fluid.m_76178_() ? 0 : 100;
        return Optional.of(Math.max(state.getExplosionResistance(level, pos, explosion), fluidResistance));
    }

    public boolean m_6714_(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
        return true;
    }
}
