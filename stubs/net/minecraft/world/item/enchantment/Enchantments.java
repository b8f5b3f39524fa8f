// Stand-in for the game's Enchantments (the game is not served here): the ones this mod reads, under minecraft: ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final Enchantment f_44988_ = register("power");
    public static final Enchantment f_44989_ = register("punch");
    public static final Enchantment f_44990_ = register("flame");

    private static Enchantment register(String id) {
        return ((MappedRegistry<Enchantment>) BuiltInRegistries.f_256876_).register(new ResourceLocation(id), new Enchantment());
    }
}
