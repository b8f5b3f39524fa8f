// Replacement for the other mod's essentia jar item, written from this mod's calls: a jar carrying its stored
// aspects and its label in the stack.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class EssentiaJarItem extends BlockItem implements StoredAspectItem {
    public EssentiaJarItem(Block block) { super(block, new Item.Properties().m_41487_(64)); }

    @Override
    public AspectAmounts storedAspects(ItemStack stack) { return stored(stack); }

    public static AspectAmounts stored(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? new AspectAmounts() : AspectNbt.read(tag, TCAspects.catalog()).amounts();
    }

    public static Aspect label(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? null : TCAspects.catalog().find(tag.m_128461_("AspectFilter")).orElse(null);
    }

    /** A jar stack holding amount of aspect (none when aspect is null), labelled with label (may be null). */
    public static ItemStack of(Aspect aspect, int amount, Aspect label) {
        ItemStack stack = new ItemStack(TCItems.ESSENTIA_JAR.get());
        if (aspect != null && amount > 0) AspectNbt.write(stack.m_41784_(), new AspectAmounts().add(aspect, amount));
        if (label != null) stack.m_41784_().m_128359_("AspectFilter", label.tag());
        return stack;
    }
}
