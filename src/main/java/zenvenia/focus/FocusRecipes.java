/*
 * Declares a deferred register of recipe serializers under the thaumichorizons namespace, plus two
 * entries that wrap recipe constructors in SimpleCraftingRecipeSerializer. SERIALIZERS must be
 * registered on the mod event bus before VOID_REPAIR or DYE can be resolved, and
 * IlluminationDyeRecipe returns DYE.get() as its serializer.
 */
package zenvenia.focus;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.alchemy.VoidPuttyRepairRecipe;

/** Registers the two focus recipe serializers (void-putty repair + illumination dye). */
public final class FocusRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "thaumichorizons");

    public static final RegistryObject<RecipeSerializer<VoidPuttyRepairRecipe>> VOID_REPAIR =
            SERIALIZERS.register("void_putty_repair", () -> new SimpleCraftingRecipeSerializer<>(VoidPuttyRepairRecipe::new));
    public static final RegistryObject<RecipeSerializer<IlluminationDyeRecipe>> DYE =
            SERIALIZERS.register("illumination_dye", () -> new SimpleCraftingRecipeSerializer<>(IlluminationDyeRecipe::new));
}
