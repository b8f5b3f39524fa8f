// Stand-in for Forge's SidedInvWrapper (Forge is not served here): a WorldlyContainer seen from one side.
package net.minecraftforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Forge's wrapper also has a static factory that makes wrappers for several sides at once, and it
 * defines equality by container and side. This stub has neither.
 */
public class SidedInvWrapper implements IItemHandlerModifiable {
    protected final WorldlyContainer inv;
    protected final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) {
        this.inv = inv;
        this.side = side;
    }

    private int slot(int index) {
        int[] slots = inv.m_7071_(side);
        return index >= 0 && index < slots.length ? slots[index] : -1;
    }

    @Override public int getSlots() { return inv.m_7071_(side).length; }

    @Override public ItemStack getStackInSlot(int index) {
        int i = slot(index);
        return i < 0 ? ItemStack.f_41583_ : inv.m_8020_(i);
    }

    @Override
    public ItemStack insertItem(int index, ItemStack stack, boolean simulate) {
        int i = slot(index);
        if (stack.m_41619_() || i < 0 || !inv.m_7013_(i, stack) || !inv.m_7155_(i, stack, side)) return stack;
        ItemStack here = inv.m_8020_(i);
        int limit = Math.min(stack.m_41741_(), inv.m_6893_());
        if (!here.m_41619_()) {
            if (!ItemHandlerHelper.canItemStacksStack(stack, here)) return stack;
            limit -= here.m_41613_();
        }
        if (limit <= 0) return stack;
        int move = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            inv.m_6836_(i, stack.m_255036_(here.m_41613_() + move));
            inv.m_6596_();
        }
        return move >= stack.m_41613_() ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - move);
    }

    @Override
    public ItemStack extractItem(int index, int amount, boolean simulate) {
        int i = slot(index);
        if (amount == 0 || i < 0) return ItemStack.f_41583_;
        ItemStack here = inv.m_8020_(i);
        if (here.m_41619_() || !inv.m_7157_(i, here, side)) return ItemStack.f_41583_;
        int take = Math.min(amount, here.m_41613_());
        if (simulate) return here.m_255036_(take);
        ItemStack taken = inv.m_7407_(i, take);
        inv.m_6596_();
        return taken;
    }

    @Override public void setStackInSlot(int index, ItemStack stack) {
        int i = slot(index);
        if (i >= 0) inv.m_6836_(i, stack);
    }

    @Override public int getSlotLimit(int index) { return inv.m_6893_(); }

    @Override public boolean isItemValid(int index, ItemStack stack) {
        int i = slot(index);
        return i >= 0 && inv.m_7013_(i, stack);
    }
}
