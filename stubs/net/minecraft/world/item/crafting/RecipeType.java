// Stand-in for the game's RecipeType (the game is not served here): only what this mod uses.
package net.minecraft.world.item.crafting;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only crafting and smelting, and each type is a distinct object compared by identity.
 */
public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");
    RecipeType<SmeltingRecipe> f_44108_ = m_44119_("smelting");

    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
        RecipeType<T> type = simple(new ResourceLocation(id));
        return ((MappedRegistry<RecipeType<?>>) BuiltInRegistries.f_256990_).register(new ResourceLocation(id), type);
    }

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            @Override public String toString() { return id.toString(); }
        };
    }
}
