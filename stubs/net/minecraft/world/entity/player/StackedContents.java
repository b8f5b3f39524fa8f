// Stand-in for the game's StackedContents (the game is not served here): counts of the items offered to a recipe book.
package net.minecraft.world.entity.player;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class StackedContents {
    public final Map<Item, Integer> f_36451_ = new LinkedHashMap<>();

    public void m_36466_(ItemStack stack) {
        if (!stack.m_41619_() && !stack.m_41768_() && !stack.m_41793_() && !stack.m_41788_())
            f_36451_.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
    }
}
