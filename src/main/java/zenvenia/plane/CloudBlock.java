/*
 * Cloud block that no normal means can break, that entities pass through, and that may glow. Each
 * placed cloud gets a block entity that ticks only on the server. Entities inside catch fire for
 * burning types or take dissolve damage in acid clouds. Using a wand runs permission, break-event,
 * research and a trial aer charge. It then drops the cloud as an invulnerable item, removes the
 * block, and charges 100 aer. If that final charge fails, block, data and drop are all rolled
 * back.
 */
package zenvenia.plane;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.wands.IWandable;

public final class CloudBlock extends BaseEntityBlock implements IWandable{
private final CloudTypes.Type type;
/**
 * Maximum hardness and blast resistance keep the block from being mined or blown up. No collision
 * lets entities enter the block, which is what triggers the inside-block damage.
 */
public CloudBlock(CloudTypes.Type type){super(BlockBehaviour.Properties.m_284310_().m_60913_(Float.MAX_VALUE,Float.MAX_VALUE).m_60910_().m_60955_().m_60953_(s->type.glowing()?15:0).m_60918_(SoundType.f_56745_));this.type=type;}
public CloudTypes.Type type(){return type;}
@Override public RenderShape m_7514_(BlockState s){return RenderShape.MODEL;}
/**
 * Faces between two blocks of this same cloud are not drawn, so stacked clouds render as one
 * volume.
 */
@Override public boolean m_6104_(BlockState s,BlockState a,Direction d){return a.m_60713_(this)||super.m_6104_(s,a,d);} 
@Override public BlockEntity m_142194_(BlockPos p,BlockState s){return new CloudEntity(p,s);}
/**
 * Clients get no ticker. On the server the helper returns a ticker only when the requested type is
 * the shared cloud entity type.
 */
@Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level l,BlockState s,BlockEntityType<T> t){return l.f_46443_?null:m_152132_(t,CloudBlocks.ENTITY.get(),(a,b,c,e)->e.tick());}
@Override public void m_7892_(BlockState s,Level l,BlockPos p,Entity e){if(l.f_46443_)return;
// Burning types set the entity on fire for 6 seconds. Acid clouds deal 1 damage each time this
// runs.
if(CloudTypes.burns(type))e.m_20254_(6);
else if(type.id().equals("acid_cloud"))e.m_6469_(CloudEntity.dissolve(l),1);}
@Override public InteractionResult onWandUseFirst(ItemStack s,UseOnContext c){
// Anything but a server player gets SUCCESS with no effect, and all real work happens on the
// server.
if(!(c.m_43723_()instanceof ServerPlayer p))return InteractionResult.SUCCESS;var l=p.m_284548_();var pos=c.m_8083_();
// Fails unless the player may build, may interact at this position, may use the stack on the
// clicked face, and has finished planarClouds research.
if(!(s.m_41720_() instanceof CastingWandItem w)||!p.m_36326_()||!l.m_7966_(p,pos)||!p.m_36204_(pos,c.m_43719_(),s)||!ThaumcraftApiHelper.isResearchComplete(p,"planarClouds"))return InteractionResult.FAIL;
var st=l.m_8055_(pos);if(!st.m_60713_(this))return InteractionResult.FAIL;var cost=Map.<Aspect,Integer>of(TCAspects.catalog().require("aer"),100);
// The state is read again after the break event because a handler may have changed it. The charge
// here has its last flag false, so the real charge happens only after removal.
if(ForgeHooks.onBlockBreakEvent(l,p.f_8941_.m_9290_(),p,pos)<0||!l.m_8055_(pos).equals(st)||!w.consumeForPlayer(s,p,cost,false,false,false))return InteractionResult.FAIL;
// The block entity's data is saved before removal so a rollback can restore it. The drop is
// spawned before the block goes, so a failed spawn leaves the world unchanged.
var e=l.m_7702_(pos);var tag=e==null?null:e.m_187480_();var item=new ItemEntity(l,pos.m_123341_()+.5,pos.m_123342_()+.5,pos.m_123343_()+.5,new ItemStack(this));item.m_20331_(true);if(!l.m_7967_(item))return InteractionResult.FAIL;
// If the block changed or could not be removed, the already-spawned drop is discarded.
if(!l.m_8055_(pos).equals(st)||!l.m_7471_(pos,false)){item.m_146870_();return InteractionResult.FAIL;}
// Charging failed after removal: put the cloud and its data back and take the drop away
if(!w.consumeForPlayer(s,p,cost,false,false,true)){l.m_7731_(pos,st,3);if(tag!=null&&l.m_7702_(pos)!=null)l.m_7702_(pos).m_142466_(tag);item.m_146870_();return InteractionResult.FAIL;}
return InteractionResult.SUCCESS;}}
