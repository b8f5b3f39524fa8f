/*
 * Produces what a cloud releases each time release is called, chosen by the cloud type's id.
 * Thunder and animus clouds get a finite lightning bolt over the cloud's ground position. Alloy
 * and flesh clouds drop invulnerable items, spore clouds grow a plant on the ground, vis clouds
 * spawn an aspect orb and glyph clouds spawn experience. Other types release nothing.
 */
package zenvenia.plane;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.NuggetType;
import tc4revival.content.TCItems;

import zenvenia.golem.AnimatedGolems;

/**
 * x and z add a random offset in [0,1) inside the cloud's block column, and y is the block's
 * middle.
 */
public final class CloudDrops{public static void release(CloudEntity c,ServerLevel l){BlockPos p=c.m_58899_();double x=p.m_123341_()+l.f_46441_.m_188500_(),y=p.m_123342_()+.5,z=p.m_123343_()+l.f_46441_.m_188500_();
// If creation returns null, release ends with nothing spawned. The bolt's length comes from the
// cloud's distance.
switch(c.type().id()){case "thunder_cloud","animus_cloud"->{var bolt=CloudBlocks.LIGHTNING.get().m_20615_(l);if(bolt==null)return;bolt.m_6027_(c.ground().m_123341_()+.5,c.ground().m_123342_(),c.ground().m_123343_()+.5);bolt.length(c.distance());
// The golem call runs only for animus clouds, and only if the bolt was actually added to the
// level.
if(l.m_7967_(bolt)&&c.type().id().equals("animus_cloud"))AnimatedGolems.animateNaturally(l,c.ground(),1200);}
// A roll of 0 to 74 always stays inside the range that alloy accepts.
case "alloy_cloud"->drop(l,x,y,z,alloy(l.f_46441_.m_188503_(75)));
// On a roll of 10, values 0 to 2 give fixed items and 3 gives one of three items. Values 4 to 9, 6
// chances in 10, give the registered meat.
case "flesh_cloud"->drop(l,x,y,z,new ItemStack(switch(l.f_46441_.m_188503_(10)){case 0->Items.f_42579_;case 1->Items.f_42485_;case 2->Items.f_42581_;case 3->List.of(Items.f_42526_,Items.f_42527_,Items.f_42528_).get(l.f_46441_.m_188503_(3));default->CloudBlocks.MEAT.get();}));
case "spore_cloud"->plant(l,c.ground());
// The index runs from 0 to 5, so primals must have at least six entries.
case "vis_cloud"->l.m_7967_(new AspectOrbEntity(l,x,y,z,TCAspects.catalog().primals().get(l.f_46441_.m_188503_(6)),1));
// Gives 0 to 3 experience points.
case "glyph_cloud"->l.m_7967_(new ExperienceOrb(l,x,y,z,l.f_46441_.m_188503_(4)));default->{}}}
private static void drop(ServerLevel l,double x,double y,double z,ItemStack s){var e=new ItemEntity(l,x,y,z,s);e.m_20331_(true);l.m_7967_(e);}
/**
 * Roll table: 0-5 one fixed item, 6-11 silver, 12-19 copper, 20-29 tin, 30-39 lead, 40-49 a
 * quicksilver nugget, 50-74 the fallback item. Example: 25 fails every earlier test and lands on
 * tin. For a metal, the fallback is used when no item carries the ingot tag. Otherwise the result
 * is the tagged nugget with the alphabetically first registry key, or the fallback if none is
 * tagged.
 */
public static ItemStack alloy(int i){if(i<0||i>=75)throw new IllegalArgumentException("Invalid alloy roll");if(i<6)return new ItemStack(Items.f_42587_);if(i>=50)return new ItemStack(Items.f_42749_);if(i>=40)return new ItemStack(TCItems.nugget(NuggetType.QUICKSILVER));String metal=i<12?"silver":i<20?"copper":i<30?"tin":"lead";var tag=ForgeRegistries.ITEMS.tags().getTag(ItemTags.create(ResourceLocation.parse("forge:ingots/"+metal)));var nugget=ForgeRegistries.ITEMS.tags().getTag(ItemTags.create(ResourceLocation.parse("forge:nuggets/"+metal)));return new ItemStack(tag.isEmpty()?Items.f_42749_:nugget.stream().sorted(Comparator.comparing(item->ForgeRegistries.ITEMS.getKey(item).toString())).findFirst().orElse(Items.f_42749_));}
/**
 * A missing id throws rather than quietly skipping the plant.
 */
private static BlockState block(String id){var key=ResourceLocation.parse(id);if(!ForgeRegistries.BLOCKS.containsKey(key))throw new IllegalStateException("Missing cloud plant "+id);return ForgeRegistries.BLOCKS.getValue(key).m_49966_();}
/**
 * Nothing happens outside build height or when the space above is not empty. One ground type is
 * replaced itself and returns without a survival check; the others pick a state for the space
 * above, placed only if it can survive there. For the fourth type, a roll of 1000 is checked at
 * 666 first, so 666 gives silverwood. Then 0-749 gives one of 14 plants, 750-949 a sapling,
 * 950-974 shimmerleaf and the rest vishroom. For saplings, t below 10 gives greatwood; otherwise
 * (t-10)/15, capped at 5, picks the wood, so t=40 gives birch.
 */
public static void plant(ServerLevel l,BlockPos p){if(l.m_151570_(p)||!l.m_46859_(p.m_7494_()))return;var s=l.m_8055_(p);var r=l.f_46441_;BlockState next=null;if(s.m_60713_(Blocks.f_50093_)){int i=r.m_188503_(8);next=(i==1?Blocks.f_50190_:i==2?Blocks.f_50189_:Blocks.f_50092_).m_49966_();}else if(s.m_60713_(Blocks.f_50493_)){l.m_46597_(p,(r.m_188503_(10)==4?Blocks.f_50195_:Blocks.f_50440_).m_49966_());return;}else if(s.m_60713_(Blocks.f_50069_)||s.m_60713_(Blocks.f_50195_))next=(r.m_188503_(3)==1?Blocks.f_50072_:Blocks.f_50073_).m_49966_();
else if(s.m_60713_(Blocks.f_50440_)){int i=r.m_188503_(1000);if(i==666)next=block("thaumcraft:silverwood_sapling");else if(i<750){String[] blocks={"grass","fern","dandelion","poppy","poppy","blue_orchid","allium","azure_bluet","red_tulip","orange_tulip","white_tulip","pink_tulip","oxeye_daisy","sugar_cane"};next=block("minecraft:"+blocks[r.m_188503_(14)]);}else if(i<950){int t=r.m_188503_(100);next=block(t<10?"thaumcraft:greatwood_sapling":"minecraft:" + new String[]{"oak","spruce","birch","jungle","acacia","dark_oak"}[Math.min(5,(t-10)/15)]+"_sapling");}else next=block(i<975?"thaumcraft:shimmerleaf":"thaumcraft:vishroom");}else if(s.m_60713_(Blocks.f_49992_))next=r.m_188503_(10)==4?block("thaumcraft:cinderpearl"):Blocks.f_50128_.m_49966_();
else if(s.m_60713_(Blocks.f_50135_))next=Blocks.f_50200_.m_49966_();if(next!=null&&next.m_60710_(l,p.m_7494_()))l.m_46597_(p.m_7494_(),next);}}
