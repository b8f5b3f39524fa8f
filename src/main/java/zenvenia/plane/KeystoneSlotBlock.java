/*
 * Defines a block that holds one keystone in its block entity and opens a gateway when a wand is
 * used on it. Right-clicks pass permission checks and then go to the entity's interact, wand use
 * goes to the entity's open, and removal of the block calls the entity's breakSlot so any open
 * link is closed and the keystone is queued for refund. The HAS_KEY state property mirrors whether
 * the entity holds a keystone, and the entity keeps the two in step. The ticker is attached only
 * on the server, where the entity polls its link.
 */
package zenvenia.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

import thaumcraft.api.wands.IWandable;

/** Accepts one keystone; using a wand on it opens a gateway. */
public final class KeystoneSlotBlock extends BaseEntityBlock implements IWandable {
    /**
     * State flag that the entity's sync rewrites whenever the stored stack's emptiness changes.
     */
    public static final BooleanProperty HAS_KEY = BooleanProperty.m_61465_("has_key");

    public KeystoneSlotBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(2.5F)
                .m_60955_()
                .m_60918_(SoundType.f_56742_));
        // The default state has no keystone, which matches a new entity whose stack starts empty.
        m_49959_(this.f_49792_.m_61090_().m_61124_(HAS_KEY, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> definition) {
        definition.m_61104_(new Property[]{HAS_KEY});
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos position, BlockState state) {
        return new KeystoneSlotEntity(position, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level,
            BlockState state,
            BlockEntityType<T> type) {
        // No ticker on the client side, so link checks run only on the server; the helper gives
        // null when the requested type is not the slot entity type.
        return level.f_46443_ ? null : m_152132_(
                type,
                GatewayBlocks.SLOT_ENTITY.get(),
                (shared, position, blockState, entity) -> entity.tick());
    }

    @Override
    public InteractionResult m_6227_(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit) {
        // Fails before any side-specific work when the player may not act at this position or may
        // not use the held item on the hit face.
        if (!level.m_7966_(player, pos) || !player.m_36204_(pos, hit.m_82434_(), player.m_21120_(hand))) {
            return InteractionResult.FAIL;
        }
        // The client reports the click as handled without touching the entity, and the server
        // decides the real outcome.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // CONSUME only when the entity took or returned a keystone; otherwise PASS, for example
        // when an empty slot is clicked with an item that is not a keystone.
        return level.m_7702_(pos) instanceof KeystoneSlotEntity slot && slot.interact(player, hand)
                ? InteractionResult.CONSUME
                : InteractionResult.PASS;
    }

    @Override
    public InteractionResult onWandUseFirst(ItemStack stack, UseOnContext context) {
        if (context.m_43725_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // FAIL when the context has no player, when the block entity is not a slot, or when open
        // refuses because a link already exists, no keystone is held or the gateway runtime fails.
        if (context.m_43723_() != null
                && context.m_43725_().m_7702_(context.m_8083_()) instanceof KeystoneSlotEntity slot
                && slot.open(context.m_43723_(), stack)) {
            return InteractionResult.CONSUME;
        }
        return InteractionResult.FAIL;
    }

    @Override
    public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only replacement by a different block counts as breaking; a state change on the same
        // block, such as toggling HAS_KEY, must not close the link or refund the keystone.
        if (!oldState.m_60713_(newState.m_60734_())
                && level.m_7702_(pos) instanceof KeystoneSlotEntity slot) {
            slot.breakSlot();
        }
        super.m_6810_(oldState, level, pos, newState, moving);
    }
}
