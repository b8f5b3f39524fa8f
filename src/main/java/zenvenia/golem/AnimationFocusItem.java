/*
 * Wand focus that animates the targeted block into a temporary golem through
 * AnimatedGolems.animate, charging vis from the wand. The amount per aspect comes from the block's
 * golem profile, lifetime grows with the EXTEND upgrade, and the berserk and detonation upgrades,
 * offered at ranks 3 and 5, set the golem's Berserk and Explosive flags.
 */
package zenvenia.golem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.aspects.AspectSelection;
import thaumcraft.api.wands.ItemFocusBasic;

public final class AnimationFocusItem extends ItemFocusBasic {
	@Override public int color(ItemStack focus) { return 0xE5B700; }
	@Override public String ornamentTexture() { return "focus_whatever_orn"; }
	@Override public Map<Aspect, Integer> costs(ItemStack focus) { return costs(1000); }
	/**
	 * Charges the same amount for each aspect of the legacy_six selection.
	 */
	private Map<Aspect, Integer> costs(int c) { var m = new LinkedHashMap<Aspect, Integer>(); AspectSelection.select(TCAspects.catalog(), "thaumcraft:legacy_six").forEach(a -> m.put(a, c)); return m; }
	@Override public String sortingPrefix() { return "ANIMATION"; }
	@Override public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
		// Ranks outside 1 to 5 offer nothing; each valid rank offers FRUGAL and EXTEND.
		if (rank<1||rank>5) return List.of();
		var ups=new ArrayList<FocusUpgrade>(List.of(FocusUpgrade.FRUGAL, FocusUpgrade.EXTEND));
		if(rank==3) ups.add(FocusUpgrade.require("thaumichorizons:berserk"));
		if(rank==5) ups.add(FocusUpgrade.require("thaumichorizons:detonation"));
		return List.copyOf(ups);
	}
	@Override
	public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		// Non-block hits and stacks that are not a CastingWandItem are ignored; on the client side
		// the cast ends here without acting.
		if(hit==null||hit.m_6662_()!=HitResult.Type.BLOCK||!(stack.m_41720_() instanceof CastingWandItem wand)) return InteractionResultHolder.m_19098_(stack);
		if(level.f_46443_) return InteractionResultHolder.m_19090_(stack);
		if(!(player instanceof ServerPlayer serverPlayer)||!player.m_36204_(hit.m_82425_(), hit.m_82434_(), stack)||!AnimatedGolems.eligible(serverPlayer.m_284548_(),hit.m_82425_())) return InteractionResultHolder.m_19100_(stack);
		// The cost is worked out before animate clears the block, while its state can still be
		// read.
		var costs=costs(GolemProfiles.select(level.m_8055_(hit.m_82425_())).visCost());
		var focus=WandFocusItem.attached(stack);
		// Lifetime example: EXTEND at level 2 gives 600 + 2 × 200 = 1000 ticks.
		var created=AnimatedGolems.animate(serverPlayer,hit.m_82425_(),600+upgradeLevel(focus,FocusUpgrade.EXTEND.id)*200,getUpgradeLevel(focus,"thaumichorizons:berserk")>0,getUpgradeLevel(focus,"thaumichorizons:detonation")>0,new AnimatedGolems.Payment(){
			// commit refuses if the stack is no longer in that hand, snapshots its tag, then
			// charges the wand; refund puts that snapshot back, which is how the vis charge is
			// undone.
			private CompoundTag before;@Override public boolean commit(){if(player.m_21120_(hand)!=stack)return false;before=stack.m_41782_()?stack.m_41783_().m_6426_():null;return wand.consumeForPlayer(stack,player,costs,false,false,true);}@Override public void refund(){stack.m_41751_(before);}
		});
		return created?InteractionResultHolder.m_19096_(stack):InteractionResultHolder.m_19100_(stack);
	}
}
