/*
 * Consumable item that animates the clicked block for 1200 ticks with neither berserk nor
 * explosive flags, paying with one item unless the player's m_150110_().f_35937_ is set.
 */
package zenvenia.golem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

public final class GolemPowderItem extends Item {
	public GolemPowderItem() { super(new Properties()); }
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		if (context.m_43725_().f_46443_) return InteractionResult.SUCCESS;
		if (!(context.m_43723_() instanceof ServerPlayer player)||!player.m_36204_(context.m_8083_(),context.m_43719_(),context.m_43722_())) return InteractionResult.FAIL;
		// spent records whether commit removed an item, so refund gives one back only in that
		// case.
		ItemStack stack=context.m_43722_(); var created=AnimatedGolems.animate(player,context.m_8083_(),1200,false,false,new AnimatedGolems.Payment(){private boolean spent; public boolean commit(){if(player.m_21120_(context.m_43724_())!=stack||stack.m_41619_()) return false; if(!player.m_150110_().f_35937_){stack.m_41774_(1);spent=true;} return true;} public void refund(){if(spent) stack.m_41769_(1);}});
		return created?InteractionResult.CONSUME:InteractionResult.FAIL;
	}
}
