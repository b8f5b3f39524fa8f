// Replacement for the other mod's EssenceCrystalItem, written from this mod's calls: a crystal (or essence) of one aspect.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;

public class EssenceCrystalItem extends Item implements StoredAspectItem {
    public EssenceCrystalItem() { super(new Item.Properties()); }

    /** count crystals of the aspect, each holding one of it. */
    public ItemStack of(Aspect aspect, int count) {
        ItemStack stack = new ItemStack(this, count);
        AspectNbt.write(stack.m_41784_(), new AspectAmounts().add(aspect, 1));
        return stack;
    }

    @Override
    public AspectAmounts storedAspects(ItemStack stack) { return EssentiaJarItem.stored(stack); }
}
