// Stand-in for the game's RecipeSerializer (the game is not served here): only what this mod uses.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only the shaped, shapeless and smelting serializers, so JSON of any other type finds
 * none.
 */
public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> f_44076_ = m_44098_("crafting_shaped", new ShapedRecipe.Serializer());
    RecipeSerializer<ShapelessRecipe> f_44077_ = m_44098_("crafting_shapeless", new ShapelessRecipe.Serializer());
    RecipeSerializer<SmeltingRecipe> f_44091_ = m_44098_("smelting", new SmeltingRecipe.Serializer());

    T m_6729_(ResourceLocation id, JsonObject json);

    static <S extends RecipeSerializer<T>, T extends Recipe<?>> S m_44098_(String id, S serializer) {
        return ((MappedRegistry<RecipeSerializer<?>>) BuiltInRegistries.f_256769_).register(new ResourceLocation(id), serializer);
    }
}
