// Replacement for the other mod's VisAmuletItem API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/** A worn vis store (a necklace curio): primal vis in hundredths ("vis" compound) up to a fixed capacity. */
public class VisAmuletItem extends Item implements ICurioItem {
    public static final int CAPACITY = 25000;

    public VisAmuletItem() { super(new Item.Properties().m_41487_(1)); }

    public int vis(ItemStack stack, Aspect aspect) {
        CompoundTag t = stack.m_41783_();
        return t == null ? 0 : t.m_128469_("vis").m_128451_(aspect.tag());
    }

    /** Same contract as the wand's: whole vis when wholeVis, stored only when doit; answers the rest. */
    public int addVis(ItemStack stack, Aspect aspect, int amount, boolean wholeVis, boolean doit) {
        if (aspect == null || !aspect.isPrimal() || amount <= 0) return Math.max(0, amount);
        int unit = wholeVis ? 100 : 1;
        int taken = Math.min((CAPACITY - vis(stack, aspect)) / unit, amount);
        if (doit && taken > 0) {
            CompoundTag vis = stack.m_41784_().m_128469_("vis");
            vis.m_128405_(aspect.tag(), vis(stack, aspect) + taken * unit);
            stack.m_41784_().m_128365_("vis", vis);
        }
        return amount - taken;
    }
}
