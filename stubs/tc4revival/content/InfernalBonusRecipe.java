// Replacement for the other mod's InfernalBonusRecipe, written from this mod's calls: the bonus item (a nugget) an
// ore gives when melted by infernal means, read from data.
package tc4revival.content;

import java.util.Optional;

import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class InfernalBonusRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final Ingredient input;
    private final ItemStack result;

    public InfernalBonusRecipe(ResourceLocation id, Ingredient input, ItemStack result) {
        this.id = id;
        this.input = input;
        this.result = result;
    }

    /** The bonus recipe for the input stack, if any. */
    public static Optional<InfernalBonusRecipe> find(ServerLevel level, ItemStack input) {
        return level.m_7465_().m_44013_(TCArcane.INFERNAL_BONUS_TYPE.get()).stream().filter(r -> r.input.test(input)).findFirst();
    }

    @Override public boolean m_5818_(Container container, Level level) { return input.test(container.m_8020_(0)); }

    @Override public ItemStack m_5874_(Container container, RegistryAccess access) { return result.m_41777_(); }

    @Override public boolean m_8004_(int width, int height) { return true; }

    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }

    @Override public ResourceLocation m_6423_() { return id; }

    @Override public RecipeSerializer<?> m_7707_() { return TCArcane.INFERNAL_BONUS.get(); }

    @Override public RecipeType<?> m_6671_() { return TCArcane.INFERNAL_BONUS_TYPE.get(); }

    /** Reads "ingredient" and "result". */
    public static final class Serializer implements RecipeSerializer<InfernalBonusRecipe> {
        @Override
        public InfernalBonusRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonObject result = json.getAsJsonObject("result");
            ItemStack stack = new ItemStack(net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(result.get("item").getAsString())),
                    result.has("count") ? result.get("count").getAsInt() : 1);
            return new InfernalBonusRecipe(id, Ingredient.m_43917_(json.get("ingredient")), stack);
        }
    }
}
