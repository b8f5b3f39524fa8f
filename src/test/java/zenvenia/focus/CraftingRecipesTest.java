package zenvenia.focus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

import standin.Driver;
import zenvenia.Horizons;

class CraftingRecipesTest {
    /** A crafting grid holding the given stacks. */
    private static final class Grid extends SimpleContainer implements CraftingContainer {
        Grid(ItemStack... stacks) { super(stacks); }
        @Override public int m_39347_() { return 3; }
        @Override public int m_39346_() { return 3; }
        @Override public List<ItemStack> m_280657_() { return f_19147_; }
    }

    private static Optional<ItemStack> craft(Driver driver, ItemStack... stacks) {
        Grid grid = new Grid(stacks);
        Optional<CraftingRecipe> recipe = driver.server.m_129894_().m_44015_(RecipeType.f_44107_, grid, driver.level());
        return recipe.map(r -> r.m_5874_(grid, driver.level().m_9598_()));
    }

    @Test
    void voidPuttyRepairsOneDamagedItemFully() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 224);
        ItemStack injector = new ItemStack(Horizons.INJECTOR.get());
        injector.m_41721_(700);
        injector.m_41714_(net.minecraft.network.chat.Component.m_237113_("kept"));
        ItemStack putty = new ItemStack(Horizons.VOID_PUTTY.get(), 3);
        ItemStack repaired = craft(driver, injector, ItemStack.f_41583_, putty, new ItemStack(Horizons.VOID_PUTTY.get())).orElseThrow();
        assertEquals(0, repaired.m_41773_());
        assertTrue(ItemStack.m_41728_(repaired.m_41777_(), withDamage(injector, 0)));
        assertEquals(Optional.empty(), craft(driver, new ItemStack(Horizons.INJECTOR.get()), putty));
        assertEquals(Optional.empty(), craft(driver, injector));
        assertEquals(Optional.empty(), craft(driver, injector, injector.m_41777_(), putty));
        assertEquals(Optional.empty(), craft(driver, injector, putty, new ItemStack(Items.f_42405_)));
    }

    private static ItemStack withDamage(ItemStack stack, int damage) {
        ItemStack copy = stack.m_41777_();
        copy.m_41721_(damage);
        return copy;
    }

    @Test
    void dyeTurnsAnIlluminationFocusIntoTheLastDyesShadeKeepingItsData() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 256);
        ItemStack focus = new ItemStack(Horizons.ILLUMINATION_FOCI.get(0).get());
        ((IlluminationFocusItem) focus.m_41720_()).applyUpgrade(focus, tc4revival.content.FocusUpgrade.FRUGAL);
        ItemStack red = new ItemStack(net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7745_(new net.minecraft.resources.ResourceLocation("minecraft:red_dye")));
        ItemStack blue = new ItemStack(net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7745_(new net.minecraft.resources.ResourceLocation("minecraft:blue_dye")));
        ItemStack dyed = craft(driver, red, focus, blue).orElseThrow();
        assertEquals(Horizons.ILLUMINATION_FOCI.get(15 - 11).get(), dyed.m_41720_());
        assertEquals(focus.m_41783_(), dyed.m_41783_());
        assertEquals(Horizons.ILLUMINATION_FOCI.get(1).get(), craft(driver, focus, red).orElseThrow().m_41720_());
        assertEquals(Optional.empty(), craft(driver, focus));
        assertEquals(Optional.empty(), craft(driver, focus, focus.m_41777_(), red));
        assertEquals(Optional.empty(), craft(driver, focus, red, new ItemStack(Items.f_42405_)));
    }
}
