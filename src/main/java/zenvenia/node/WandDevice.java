/*
 * Default wand handling shared by block devices. Using a wand marks this block's position as the
 * wand's object in use and starts item use in the hand holding the stack. Per-tick handlers call
 * lookingAt to confirm that the player still aims at this exact block, and the player's item use
 * ends when they do not.
 */
package zenvenia.node;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import tc4revival.content.CastingWandItem;
import tc4revival.content.WandInteractable;

public interface WandDevice extends WandInteractable{BlockPos m_58899_();
@Override default InteractionResult onWandUseFirst(ItemStack s,UseOnContext c){return InteractionResult.PASS;}
@Override default Optional<ItemStack> onWandUse(Level level,ItemStack stack,Player player){
// The == test picks the main hand only when it holds this exact stack object; any other case uses
// the off hand. Stacks that are not casting wands are left unhandled.
if(stack.m_41720_() instanceof CastingWandItem wand){wand.setObjectInUse(stack,level,m_58899_());player.m_6672_(player.m_21205_()==stack?InteractionHand.MAIN_HAND:InteractionHand.OFF_HAND);return Optional.of(stack);}return Optional.empty();}
/**
 * Ray-casts to the player's block reach with fluids included. A miss, or a hit on a different
 * block, ends the player's item use before returning false.
 */
default boolean lookingAt(Player player){HitResult hit=player.m_19907_(player.getBlockReach(),1,true);boolean ok=hit instanceof BlockHitResult blockHit&&hit.m_6662_()==HitResult.Type.BLOCK&&blockHit.m_82425_().equals(m_58899_());if(!ok)player.m_5810_();return ok;}
@Override default void onWandRelease(ItemStack s,Level l,Player p,int c){}}
