/*
 * A radius-5 destroying explosion for alchemite charges that turns blocks into essence crystals
 * instead of plain drops. detonate runs the vanilla explosion steps with this class's own
 * finishing step, and that step sends every affected position through transform. Aura nodes are
 * rerolled there rather than destroyed.
 */
package zenvenia.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.EnergizedNodeBlock;

import thaumcraft.api.nodes.NodeApi;

import zenvenia.focus.DisintegrationFocusItem;

public final class AlchemiteExplosion extends Explosion {
    private final ServerLevel world;
    /**
     * Positions that hold an AuraNodeBlockEntity report no resistance, so nodes never weaken the
     * blast and stay in the affected set for transform.
     */
    public AlchemiteExplosion(ServerLevel world, AlchemiteEntity source) { super(world, source, null, new ExplosionDamageCalculator() { @Override public Optional<Float> m_6617_(Explosion e, BlockGetter l, BlockPos p, BlockState s, FluidState f) { return l.m_7702_(p) instanceof AuraNodeBlockEntity ? Optional.empty() : super.m_6617_(e,l,p,s,f); } }, source.m_20185_(), source.m_20186_(), source.m_20189_(), 5, false, BlockInteraction.DESTROY); this.world = world; }
    /**
     * A cancelled Forge start event stops everything. Players within 64 blocks (4096 is 64
     * squared) get a packet with an empty block list and their own knockback, so clients show the
     * blast but remove no blocks themselves.
     */
    public void detonate() { if (ForgeEventFactory.onExplosionStart(world, this)) return; m_46061_(); m_46075_(true); for (var p : world.m_6907_()) if (p.m_20238_(getPosition()) < 4096) p.f_8906_.m_9829_(new ClientboundExplodePacket(getPosition().f_82479_, getPosition().f_82480_, getPosition().f_82481_, 5, List.of(), m_46078_().get(p))); }
    /**
     * Pitch is 0.7 times a value in 0.8–1.2, so about 0.56–0.84. The affected list is copied
     * before transform changes blocks. transform skips positions that are unloaded, fail the
     * height or border checks, are air, or are unbreakable. A node yields crystals and collapses
     * on a 25% roll, but only if every crystal spawned; it turns fading on the next 25% and
     * unstable otherwise. Other blocks with aspects become crystals and stay in place if spawning
     * fails. Blocks without aspects drop normally when allowed.
     */
    @Override public void m_46075_(boolean spawnParticles) { world.m_6263_(null, getPosition().f_82479_, getPosition().f_82480_, getPosition().f_82481_, SoundEvents.f_11913_, SoundSource.BLOCKS, 4, (1 + (world.f_46441_.m_188501_() - world.f_46441_.m_188501_()) * 0.2f) * 0.7f); if (spawnParticles) world.m_8767_(ParticleTypes.f_123812_, getPosition().f_82479_, getPosition().f_82480_, getPosition().f_82481_, 1, 0,0,0,0); for (var pos : List.copyOf(m_46081_())) transform(pos); }
    // Aura nodes are collapsed into crystals, made fading or made unstable; other blocks with aspects turn into crystals.
    public void transform(BlockPos pos) { if (!world.m_46805_(pos) || world.m_151570_(pos) || !world.m_6857_().m_61937_(pos)) return; var block = world.m_8055_(pos); if (block.m_60795_() || block.m_60800_(world, pos) < 0) return; if (world.m_7702_(pos) instanceof AuraNodeBlockEntity node) { var r = world.f_46441_.m_188500_(); if (r < 0.25) { if (CrystalDrops.spawn(world, pos.m_252807_(), node.aspects(), 1) != null) EnergizedNodeBlock.collapse(world, pos); } else if (r < 0.5) NodeApi.edit(node, NodeApi.getBase(node), node.permanentType(), AuraNodeModifier.FADING); else NodeApi.edit(node, NodeApi.getBase(node), AuraNodeType.UNSTABLE, null); return; } var aspects = DisintegrationFocusItem.aspects(new ItemStack(block.m_60734_())); if (aspects.isEmpty()) { if (block.canDropFromExplosion(world, pos, this)) Block.m_49881_(block, world, pos, world.m_7702_(pos), m_253049_(), ItemStack.f_41583_); } else if (CrystalDrops.spawn(world, pos.m_252807_(), aspects, 1) == null) return; block.onBlockExploded(world, pos, this); }
}
