// Replacement for the other mod's EssentiaPhialItem API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

/** A phial: empty, or filled with 8 essentia of one aspect (kept in its tag). */
public class EssentiaPhialItem extends Item implements StoredAspectItem {
    public static final int AMOUNT = 8;

    public EssentiaPhialItem() { super(new Item.Properties().m_41487_(64)); }

    public AspectAmounts storedAspects(ItemStack stack) {
        return stack.m_41783_() == null ? new AspectAmounts() : AspectNbt.read(stack.m_41783_(), TCAspects.catalog()).amounts();
    }

    public ItemStack filled(Aspect aspect) {
        ItemStack stack = new ItemStack(this, 1);
        AspectNbt.write(stack.m_41784_(), new AspectAmounts().add(aspect, AMOUNT));
        return stack;
    }
}
