/*
 * A single-stack case that stores up to 18 lenses in its tag, under a "Lenses" compound keyed by
 * slot index as a decimal string such as "0" through "17". get and set are the only access to that
 * storage, and both the menu and lens swapping use them. Using the item on the server opens
 * LensCaseMenu for the hand that holds it.
 */
package zenvenia.lens;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class LensCaseItem extends Item implements ICurioItem {
    public LensCaseItem() { super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)); }
    public static ItemStack get(ItemStack bag, int index) {
        // Indices outside 0..17 and untagged cases give an empty stack, and so does a missing key,
        // since it reads as an empty compound.
        if (index < 0 || index >= 18 || !bag.m_41782_()) return ItemStack.f_41583_;
        var stack = ItemStack.m_41712_(bag.m_41783_().m_128469_("Lenses").m_128469_(Integer.toString(index)));
        // Anything that is not a lens reads as empty, and the count is clamped to 1.
        return stack.m_41720_() instanceof LensItem ? stack.m_255036_(1) : ItemStack.f_41583_;
    }
    public static void set(ItemStack bag, int index, ItemStack stack) {
        // Throws for a bad index, a bag that is not a case, or a non-empty stack that is not a
        // lens; an empty stack clears the slot.
        if (index < 0 || index >= 18 || !(bag.m_41720_() instanceof LensCaseItem) || (!stack.m_41619_() && !(stack.m_41720_() instanceof LensItem))) throw new IllegalArgumentException("Invalid lens case slot");
        var contents = bag.m_41784_().m_128469_("Lenses");
        if (stack.m_41619_()) contents.m_128473_(Integer.toString(index));
        else contents.m_128365_(Integer.toString(index), stack.m_255036_(1).m_41739_(new CompoundTag()));
        // The compound is put back because, when "Lenses" was absent, the fetched compound is a
        // fresh one not yet attached to the tag.
        bag.m_41784_().m_128365_("Lenses", contents);
    }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The hand is written to the buffer so the client-side menu constructor can find the same
        // case.
        if (player instanceof ServerPlayer server) NetworkHooks.openScreen(server, new SimpleMenuProvider((id, inventory, ignored) -> new LensCaseMenu(id, inventory, hand), Component.m_237115_("item.thaumichorizons.lens_case")), buffer -> buffer.m_130068_(hand));
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
