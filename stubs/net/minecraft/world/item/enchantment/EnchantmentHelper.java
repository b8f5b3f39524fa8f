// Stand-in for the game's EnchantmentHelper (the game is not served here): levels read from the stack's tag.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Gives the level of the first matching entry in the stack's enchantment list, clamped to 0 to
 * 255, and 0 otherwise.
 */
public class EnchantmentHelper {
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation wanted = BuiltInRegistries.f_256876_.m_7981_(enchantment);
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (ResourceLocation.m_135820_(entry.m_128461_("id")) != null
                    && ResourceLocation.m_135820_(entry.m_128461_("id")).equals(wanted))
                return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
        }
        return 0;
    }
}
