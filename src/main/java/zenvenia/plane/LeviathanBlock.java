/*
 * Makes a hard block that, on each random display tick, may spawn a particle just outside each
 * face whose neighbour fails the state check. Each face is rolled on its own, and the particle
 * sits on the face plane at a random spot across it.
 */
package zenvenia.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Sturdy block that emits particles from faces not covered by a solid neighbour. */
public final class LeviathanBlock extends Block {
    public LeviathanBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(10.0F, 10.0F));
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos position, RandomSource random) {
        for (var direction : Direction.values()) {
            // Each face has a 1 in 10 chance per call, and faces whose neighbouring state passes
            // the check are skipped.
            if (random.m_188503_(10) != 0 || level.m_8055_(position.m_121945_(direction))
                    .m_60804_(level, position.m_121945_(direction))) {
                continue;
            }
            double x = position.m_123341_() + random.m_188500_();
            double y = position.m_123342_() + random.m_188500_();
            double z = position.m_123343_() + random.m_188500_();
            // The coordinate along the face's axis is fixed 0.5625 from the centre, one sixteenth
            // past the face; for the east face x becomes the block's x plus 1.0625, while the
            // other two stay random within the block.
            if (direction.m_122434_().equals(Direction.Axis.X)) {
                x = position.m_123341_() + 0.5 + 0.5625 * direction.m_122429_();
            }
            if (direction.m_122434_().equals(Direction.Axis.Y)) {
                y = position.m_123342_() + 0.5 + 0.5625 * direction.m_122430_();
            }
            if (direction.m_122434_().equals(Direction.Axis.Z)) {
                z = position.m_123343_() + 0.5 + 0.5625 * direction.m_122431_();
            }
            level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0, 0.0, 0.0);
        }
    }
}
