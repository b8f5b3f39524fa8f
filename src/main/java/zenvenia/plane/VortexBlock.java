/*
 * A block whose behaviour lives in its VortexEntity. When placed and level.f_46443_ is false, the
 * entity gets a random aspect mix and a flag for whether the placing stack was
 * Horizons.STABLE_VORTEX_ITEM. The entity is ticked through tick() when its type matches
 * VORTEX_ENTITY. A wand use runs extract for a permitted ServerPlayer, and replacement by a
 * different block calls removedWithEscrow.
 */
package zenvenia.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

import thaumcraft.api.wands.IWandable;

import zenvenia.Horizons;

public final class VortexBlock extends BaseEntityBlock implements IWandable {
  public VortexBlock() {
    super(Properties.m_284310_().m_60913_(-1f, 20_000f).m_60910_().m_222994_().m_60955_()
        .m_60918_(SoundType.f_279557_));
  }

  @Override public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
    // A swap to another state of this same block skips removedWithEscrow; only a change to a
    // different block triggers it.
    if (!state.m_60713_(next.m_60734_()) && level.m_7702_(pos) instanceof VortexEntity vortex) vortex.removedWithEscrow();
    super.m_6810_(state, level, pos, next, moved);
  }

  @Override public RenderShape m_7514_(BlockState state) {
    return RenderShape.ENTITYBLOCK_ANIMATED;
  }

  @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
    return new VortexEntity(pos, state);
  }

  @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
    // The tick lambda is handed to m_152132_ with Horizons.VORTEX_ENTITY as the expected entity
    // type.
    return m_152132_(type, Horizons.VORTEX_ENTITY.get(), (l, p, s, e) -> e.tick());
  }

  @Override public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity player, ItemStack stack) {
    if (level.f_46443_ || !(level.m_7702_(pos) instanceof VortexEntity vortex)) return;
    // seed 1-4 random entries, compound aspects picked about a third of the time
    var aspects = new AspectAmounts();
    var catalog = TCAspects.catalog();
    var compounds = catalog.all().stream().filter(aspect -> !aspect.isPrimal()).toList();
    for (int i = 0, entries = level.f_46441_.m_188503_(4) + 1; i < entries; i++) {
      // With no non-primal aspects in the catalog, every draw falls back to the primals.
      var choices = level.f_46441_.m_188503_(3) == 0 && !compounds.isEmpty() ? compounds : catalog.primals();
      var amount = level.f_46441_.m_188503_(30);
      // A roll of 0 adds nothing, so there can be fewer entries than iterations, and a repeated
      // aspect goes through merge rather than adding a new entry.
      if (amount > 0) aspects.merge(choices.get(level.f_46441_.m_188503_(choices.size())), amount);
    }
    vortex.initialize(aspects, stack.m_150930_(Horizons.STABLE_VORTEX_ITEM.get()));
  }

  @Override public InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context) {
    if (context.m_43723_() instanceof ServerPlayer player
        && context.m_43725_().m_7966_(player, context.m_8083_())
        && context.m_43725_().m_7702_(context.m_8083_()) instanceof VortexEntity vortex) vortex.extract(player);
    // SUCCESS is returned even when the player, permission or entity check fails and nothing is
    // extracted.
    return InteractionResult.SUCCESS;
  }
}
