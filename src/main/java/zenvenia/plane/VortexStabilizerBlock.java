/*
 * Places a stabilizer block whose FACING is the face clicked when it is set down, and attaches a
 * VortexStabilizerEntity that ticks only on the side that is not f_46443_. A wand used on the
 * block can re-aim it: once the reach and edit checks pass, the block entity is released and
 * FACING turns to the clicked face.
 */
package zenvenia.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

import thaumcraft.api.wands.IWandable;

import zenvenia.Horizons;

public final class VortexStabilizerBlock extends BaseEntityBlock implements IWandable {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public VortexStabilizerBlock() {
        super(
            BlockBehaviour.Properties.m_284310_()
                .m_60978_(10.0F)
                .m_60955_()
                .m_60918_(SoundType.f_56743_)
        );
        // The default state faces UP until placement or a wand use sets another direction.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{FACING});
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        // The new block faces the clicked face.
        return this.m_49966_().m_61124_(FACING, context.m_43719_());
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new VortexStabilizerEntity(pos, state);
    }

    /**
     * No ticker is made when f_46443_ is set; m_152132_ binds the tick only when the given type
     * matches the stabilizer entity type.
     */
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_
            ? null
            : m_152132_(type, Horizons.VORTEX_STABILIZER_ENTITY.get(),
                (tickLevel, tickPos, tickState, stabilizer) -> stabilizer.tick());
    }

    /**
     * Both sides return SUCCESS once the player exists and both checks on the clicked position
     * pass, but only the side that is not f_46443_ changes anything.
     */
    public InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context) {
        Player player = context.m_43723_();
        if (player != null
            && context.m_43725_().m_7966_(player, context.m_8083_())
            && player.m_36204_(context.m_8083_(), context.m_43719_(), wand)) {
            if (!context.m_43725_().f_46443_) {
                if (context.m_43725_().m_7702_(context.m_8083_()) instanceof VortexStabilizerEntity entity) {
                    // release runs before the block state changes, while the entity still sees its
                    // old facing.
                    entity.release();
                }

                BlockState state = context.m_43725_().m_8055_(context.m_8083_());
                // Turns the block to the face that was clicked, keeping its other state, with flag
                // 3.
                context.m_43725_().m_7731_(context.m_8083_(), state.m_61124_(FACING, context.m_43719_()), 3);
                player.m_6674_(context.m_43724_());
            }

            return InteractionResult.SUCCESS;
        } else {
            return InteractionResult.FAIL;
        }
    }
}
