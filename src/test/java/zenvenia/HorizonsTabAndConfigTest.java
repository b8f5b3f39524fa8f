/*
 * Drives a started game through the test driver to check the creative tab's contents and the
 * server config switches. The switch test edits the server config file, reloads it and checks that
 * research categories and feature recipes follow. It then restores the file in a finally block.
 */
package zenvenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

import standin.Driver;
import standin.ForgeHost;
import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.research.ResearchCategories;

class HorizonsTabAndConfigTest {
    /**
     * Server configs are read from the run world's serverconfig folder, which loadConfigs is
     * pointed at.
     */
    private static final Path DIR = Path.of("target/run/world/serverconfig");
    private static final Path FILE = DIR.resolve("thaumichorizons-server.toml");

    @Test
    void theTabListsEveryItemInOrderWithTheWandFull() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        driver.reset(1000, 0);
        List<ItemStack> shown = List.copyOf(Horizons.TAB.get().m_261235_());
        // The tab must list exactly the registered items, one stack each, in registration order.
        assertEquals(Horizons.ITEMS.getEntries().stream().map(e -> e.get()).toList(), shown.stream().map(ItemStack::m_41720_).toList());
        ItemStack wand = shown.stream().filter(s -> s.m_41720_() == Horizons.DISPOSABLE_WAND.get()).findFirst().orElseThrow();
        // The wand shown in the tab carries the same tag as a freshly filled wand.
        assertEquals(Horizons.DISPOSABLE_WAND.get().full().m_41783_(), wand.m_41783_());
        // Giving the wand by command must mention vis in the reply.
        assertTrue(driver.run("give thaumichorizons:disposable_wand").contains("vis"));
    }

    @Test
    void theServerSwitchesGateCategoriesAndRecipesAndMigrate() throws Exception {
        Driver.start(Path.of("target/run"), null).reset(1000, 32);
        String before = Files.readString(FILE);
        try {
            // With the file as first loaded, the pocket plane is off and the planar clouds
            // category and the alternate bell recipe are disabled.
            assertFalse(LegacyConfig.pocket());
            assertFalse(ResearchCategories.enabled("planarClouds"));
            assertFalse(FeatureRecipes.enabled(new ResourceLocation("thaumichorizons:alternate_bell")));
            // Turning the pocket plane on enables its category and recipe, while setting the bell
            // switch false keeps its category off.
            Files.writeString(FILE, "enablePocketPlane = true\nalternateGolemBell = false\n");
            ForgeHost.loadConfigs(ModConfig.Type.SERVER, DIR);
            assertTrue(LegacyConfig.pocket());
            assertTrue(ResearchCategories.enabled("leviathan") && FeatureRecipes.enabled(new ResourceLocation("thaumichorizons:pocket_planes")));
            assertFalse(ResearchCategories.enabled("alternateGolemBell"));
            // A file from before the switches existed turns both on.
            Files.writeString(FILE, "warpedTumorValue = 2\n");
            ForgeHost.loadConfigs(ModConfig.Type.SERVER, DIR);
            assertTrue(LegacyConfig.pocket() && LegacyConfig.ALTERNATE_BELL.get());
            assertTrue(ResearchCategories.enabled("alternateGolemBell") && FeatureRecipes.enabled(new ResourceLocation("thaumichorizons:alternate_bell")));
            // Before a world's config has loaded, the bell switch reads as its default, as pocket() does.
            ForgeHost.unloadConfigs(ModConfig.Type.SERVER);
            assertFalse(ResearchCategories.enabled("alternateGolemBell") || FeatureRecipes.enabled(new ResourceLocation("thaumichorizons:alternate_bell")));
        } finally {
            // Restoring and reloading the original file keeps this test's edits from leaking into
            // tests that run after it.
            Files.writeString(FILE, before);
            ForgeHost.loadConfigs(ModConfig.Type.SERVER, DIR);
        }
    }

    @Test
    void theRevivalProfileHasItsOwnFile() throws Exception {
        Driver.start(Path.of("target/run"), null).reset(1000, 64);
        assertTrue(Files.readString(DIR.resolve("thaumichorizons-revival-server.toml")).contains("revivalFeatures"));
        assertTrue(RevivalFeatures.SPEC.isLoaded() && RevivalFeatures.CONFIG.enabled());
    }
}
