// Stand-in for Forge's ItemHandlerHelper (Forge is not served here): only what this mod uses.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    public static ItemStack insertItem(IItemHandler handler, ItemStack stack, boolean simulate) {
        if (handler == null || stack.m_41619_()) return stack;
        for (int i = 0; i < handler.getSlots() && !stack.m_41619_(); i++) stack = handler.insertItem(i, stack, simulate);
        return stack;
    }

    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        return !a.m_41619_() && a.m_41753_() && ItemStack.m_150942_(a, b);
    }

    /** Tops up matching stacks first, then fills empty slots; returns what did not fit. */
    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        if (handler == null || stack.m_41619_()) return stack;
        if (!stack.m_41753_()) return insertItem(handler, stack, simulate);
        for (int i = 0; i < handler.getSlots() && !stack.m_41619_(); i++)
            if (canItemStacksStack(handler.getStackInSlot(i), stack)) stack = handler.insertItem(i, stack, simulate);
        for (int i = 0; i < handler.getSlots() && !stack.m_41619_(); i++)
            if (handler.getStackInSlot(i).m_41619_()) stack = handler.insertItem(i, stack, simulate);
        return stack;
    }
}
