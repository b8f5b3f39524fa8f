/*
 * Makes a powder block whose collision box stops 2 pixels short of the top, so entities stand
 * slightly sunk in it, and which scales the horizontal motion of any entity inside it to 40
 * percent each time it is inside while leaving vertical motion untouched.
 */
package zenvenia.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Slightly lowered powder that slows horizontal movement of entities inside it. */
public final class PlanarDustBlock extends Block {
    /**
     * Full width and 14 of 16 pixels tall.
     */
    private static final VoxelShape COLLISION = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 14.0, 16.0);

    public PlanarDustBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(0.5F)
                .m_60918_(SoundType.f_56746_));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos position, CollisionContext context) {
        return COLLISION;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos position, Entity entity) {
        // Applied on every call, so horizontal speed falls fast: 1.0 becomes 0.4 after one call
        // and 0.16 after two.
        entity.m_20256_(entity.m_20184_().m_82542_(0.4, 1.0, 0.4));
    }
}
