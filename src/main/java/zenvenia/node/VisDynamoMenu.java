/*
 * Slotless container menu that shows and toggles the six primal aspects of a vis dynamo. On the
 * server, each aspect's enabled state is packed into one data slot, with bit i for ASPECTS index
 * i, and refreshed before every broadcast. The client reads it through enabled. Button ids 0 to 5
 * toggle the matching aspect on the block entity.
 */
package zenvenia.node;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.TCAspects;

import zenvenia.Horizons;

/**
 * This order fixes both the bit positions in the mask and the button ids.
 */
public final class VisDynamoMenu extends AbstractContainerMenu{public static final List<String>ASPECTS=List.of("aer","terra","ignis","aqua","ordo","perditio");
private final BlockPos pos;private final Inventory inventory;private final DataSlot flags=DataSlot.m_39401_();
public VisDynamoMenu(int id,Inventory inv,FriendlyByteBuf b){this(id,inv,b.m_130135_());}
public VisDynamoMenu(int id,Inventory inv,BlockPos pos){super(Horizons.VIS_DYNAMO_MENU.get(),id);this.pos=pos;inventory=inv;m_38895_(flags);refresh();}
/**
 * Only the server reads the block entity, and clients rely on the synced slot. Example: if only
 * aer and ignis are enabled, bits 0 and 2 are set and the mask is 5.
 */
private void refresh(){if(inventory.f_35978_.m_9236_().f_46443_||!(inventory.f_35978_.m_9236_().m_7702_(pos) instanceof VisDynamoEntity n))return;
int mask=0;for(int i=0;i<6;i++)if(n.enabled(TCAspects.catalog().require(ASPECTS.get(i))))mask|=1<<i;flags.m_6422_(mask);}
public boolean enabled(int i){return(flags.m_6501_()&(1<<i))!=0;}
@Override public void m_38946_(){refresh();super.m_38946_();}
/**
 * The distance is squared, so 64 allows up to 8 blocks from the block's centre.
 */
@Override public boolean m_6875_(Player p){return p.m_9236_().m_46805_(pos)&&p.m_20275_(pos.m_123341_()+0.5,pos.m_123342_()+0.5,pos.m_123343_()+0.5)<=64&&p.m_9236_().m_7702_(pos)instanceof VisDynamoEntity;}
/**
 * Broadcasting right after the toggle sends the new mask to the client without waiting.
 */
@Override public boolean m_6366_(Player p,int i){if(!p.m_9236_().f_46443_&&i>=0&&i<6&&m_6875_(p)){if(p.m_9236_().m_7702_(pos)instanceof VisDynamoEntity n){n.toggle(TCAspects.catalog().require(ASPECTS.get(i)));m_38946_();return true;}}return false;}
@Override public ItemStack m_7648_(Player p,int i){return ItemStack.f_41583_;}}
