/*
 * Turns wand vis into a dynamo supply. While a player keeps using a casting wand on this block,
 * the server checks every fifth remaining-use count. For each primal aspect that is not switched
 * off, it tries to draw 40 from the wand and gives 5 of each aspect it got to the inherited supply
 * routine. The disabled set holds aspect tags that the menu toggles. It is saved as a string list,
 * and sync runs after each change.
 */
package zenvenia.node;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;

import thaumcraft.api.fx.LegacyEffects;

import zenvenia.Horizons;

/**
 * Holds the tags of aspects that are switched off. A tag missing from the set means enabled, so a
 * new entity starts with every aspect on.
 */
public final class VisDynamoEntity extends DynamoEntity implements WandDevice{private final Set<String> disabled=new HashSet<>();
public VisDynamoEntity(BlockPos pos,BlockState state){super(Horizons.VIS_DYNAMO_ENTITY.get(),pos,state);}
public boolean enabled(Aspect a){return !disabled.contains(a.tag());}
/**
 * Only the server side, with a level present, can toggle, and only primal aspects. When remove
 * returns false the tag was absent, so it is added, which flips the state in one step.
 */
public void toggle(Aspect a){if(f_58857_==null||f_58857_.f_46443_||!a.isPrimal())return;
if(!disabled.remove(a.tag()))disabled.add(a.tag());sync();}
/**
 * Example: remaining 20 passes and 19 returns early. The look check runs first, on every tick.
 */
@Override public void onWandUseTick(ItemStack stack,Player player,int remaining){if(!lookingAt(player)||f_58857_==null||f_58857_.f_46443_||remaining%5!=0||!(stack.m_41720_() instanceof CastingWandItem wand))return;
AspectAmounts next=new AspectAmounts();
// Each aspect is charged on its own, so a failed charge only skips that aspect. The supply can be
// any subset of aspects, each at 5.
for(Aspect a:TCAspects.catalog().primals())if(enabled(a)&&wand.consumeForPlayer(stack,player,Map.of(a,40),false,false,true)){next.add(a,5);}
// An empty supply is still passed, with 0 in place of 10.
supply(next,next.isEmpty()?0:10);
if(!next.isEmpty()&&f_58857_ instanceof ServerLevel)LegacyEffects.emit(f_58857_,"wispy",player.m_146892_(),f_58858_.m_252807_(),visualColor(),1,8,1,0,0);
}
/**
 * Sorting keeps the saved list in a stable order whatever the set's iteration order is.
 */
@Override protected void m_183515_(CompoundTag t){super.m_183515_(t);ListTag l=new ListTag();disabled.stream().sorted().forEach(a->l.add(StringTag.m_129297_(a)));t.m_128365_("Disabled",l);}
/**
 * 8 is the NBT string tag id, so only string entries are read. Clearing first makes loading
 * replace the set, not merge into it.
 */
@Override public void m_142466_(CompoundTag t){super.m_142466_(t);disabled.clear();for(Tag tag:t.m_128437_("Disabled",8))disabled.add(tag.m_7916_());}}
