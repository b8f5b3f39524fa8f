/*
 * Defines a casting wand whose rod and cap are always the fixed disposable part whatever the stack
 * holds, which reports itself as not rechargeable, and whose default stack is a freshly built full
 * wand.
 */
package zenvenia.node;

import net.minecraft.world.item.ItemStack;

import tc4revival.content.CastingWandItem;
import tc4revival.content.WandParts;

public final class DisposableWandItem extends CastingWandItem {
    public static final String PART = "thaumichorizons:disposable";

    public WandParts.Rod rod(ItemStack stack) { return WandParts.Rod.require(PART); }
    public WandParts.Cap cap(ItemStack stack) { return WandParts.Cap.require(PART); }
    public boolean rechargeable(ItemStack stack) { return false; }
    /**
     * An empty stack suffices because rod and cap ignore their argument.
     */
    public ItemStack full() { return create(rod(ItemStack.f_41583_), cap(ItemStack.f_41583_), false, true); }
    public ItemStack m_7968_() { return full(); }
}
