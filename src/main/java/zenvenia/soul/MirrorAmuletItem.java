package zenvenia.soul;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import tc4revival.content.ItemMirrorBlockEntity;
import tc4revival.content.ItemMirrorItem;
import tc4revival.content.TCSounds;

import thaumcraft.api.IRunicArmor;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Stacks to 1 and adds no runic charge.
 */
public final class MirrorAmuletItem extends Item implements ICurioItem, IRunicArmor {
    public MirrorAmuletItem() { super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)); }
    @Override public int getRunicCharge(ItemStack stack) { return 0; }
    /**
     * Glints only while linked.
     */
    public boolean m_5812_(ItemStack stack) { return ItemMirrorItem.destination(stack) != null; }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        BlockPos pos = context.m_8083_();
        // Anything other than an item mirror passes, so normal use goes on.
        if (player == null || !(level.m_7702_(pos) instanceof ItemMirrorBlockEntity)) return InteractionResult.PASS;
        // Fails when the player may not act on this block.
        if (!level.m_7966_(player, pos) || !player.m_36204_(pos, context.m_43719_(), stack)) return InteractionResult.FAIL;
        if (!level.f_46443_) {
            // The link is written on the server only. Both the position and the dimension id
            // string are stored.
            ItemMirrorItem.writeDestination(stack.m_41784_(), GlobalPos.m_122643_(level.m_46472_(), pos),
                    level.m_46472_().m_135782_().toString());
            level.m_5594_(null, pos, TCSounds.JAR.get(), SoundSource.BLOCKS, 1, 2);
            player.m_5661_(Component.m_237115_("tc.handmirrorlinked"), false);
            // Pushes the changed stack to the client.
            player.f_36096_.m_38946_();
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
        GlobalPos target = ItemMirrorItem.destination(stack);
        if (target == null) return;
        BlockPos pos = target.m_122646_();
        // Shows x, y, z and the dimension id. Unlinked amulets add no line.
        lines.add(Component.m_237115_("tc.handmirrorlinkedto").m_130946_(" " + pos.m_123341_() + ", " + pos.m_123342_()
                + ", " + pos.m_123343_() + " — " + target.m_122640_().m_135782_()));
    }
}
