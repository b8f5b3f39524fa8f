/*
 * An explosive block that replaces vanilla priming. Fire or a nearby blast spawns an
 * AlchemiteEntity instead of plain primed TNT, and only the server spawns it.
 */
package zenvenia.alchemy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import zenvenia.Horizons;

public final class AlchemiteBlock extends TntBlock {
    /**
     * Light 7 in every state.
     */
    public AlchemiteBlock() { super(BlockBehaviour.Properties.m_284310_().m_60913_(0.7f, 1f).m_60953_(s -> 7).m_60918_(SoundType.f_56740_)); }
    /**
     * Fire ignition keeps the 80-tick fuse that ignite sets.
     */
    @Override public void onCaughtFire(BlockState s, Level l, BlockPos p, Direction d, LivingEntity e) { prime(l, p, e, false); }
    /**
     * A blast-triggered charge gets a fuse of 10 to 29 ticks (a random 0–19 plus 10). The fuse
     * sound plays only if the entity was actually added to the level.
     */
    @Override public void m_7592_(Level l, BlockPos p, Explosion e) { prime(l, p, e.m_252906_(), true); }
    // Chain-triggered charges get a shorter random fuse.
    private void prime(Level l, BlockPos p, LivingEntity e, boolean chain) { if (l.f_46443_) return; var t = Horizons.ALCHEMITE_ENTITY.get().m_20615_(l); t.ignite(p.m_123341_()+0.5, p.m_123342_(), p.m_123343_()+0.5, e); if (chain) t.m_32085_(l.f_46441_.m_188503_(20)+10); if (l.m_7967_(t)) l.m_5594_(null, p, SoundEvents.f_12512_, SoundSource.BLOCKS, 1f, 1f); }
}
