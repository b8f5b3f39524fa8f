/*
 * Declares two server toggles, the alternate golem bell and pocket planes, and ties them to
 * research categories and recipe filters. define must fill both static fields before register's
 * suppliers are first asked, because the suppliers read those fields. Each supplier returns the
 * live value only once WarpTumor.CONFIG is loaded, and until then returns the builder default,
 * false.
 */
package zenvenia;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.config.MigratingConfigSpec;
import thaumcraft.api.research.ResearchCategories;

import zenvenia.vat.WarpTumor;

public final class LegacyConfig {
    /**
     * Null until define runs, and written only there.
     */
    public static ForgeConfigSpec.BooleanValue POCKET_PLANES;
    public static ForgeConfigSpec.BooleanValue ALTERNATE_BELL;
    public static void define(ForgeConfigSpec.Builder b) {
        ALTERNATE_BELL = b.comment(
                        "替代傀儡铃铛研究和配方；原作者 1.1.9 初始 false，可选 true/false；已有现代移植配置迁移为开启，关闭不删除已有铃铛；重启世界。",
                        "Alternate golemancer's bell research and recipe; original 1.1.9 default false, true/false; existing port configs migrate to enabled and existing bells remain; restart the world.")
                .define("alternateGolemBell", false);
        POCKET_PLANES = b.comment(
                        "口袋位面内容；新世界初始 false，可选 true/false；已有现代移植存档自动保留开启。关闭后暂停新建、生成与进入，允许离开已有位面，保留世界与托管珍珠；重启世界。",
                        "Pocket-plane content; new-world default false, true/false; existing port worlds migrate to enabled. Disabling pauses creation, generation and entry, but permits exit and preserves worlds and escrowed pearls. Restart the world.")
                .define("enablePocketPlane", false);
    }
    /**
     * Before the config loads this returns the declared default, so pocket content stays off at
     * startup. After loading it returns whatever the server file holds.
     */
    public static boolean pocket() {
        return WarpTumor.CONFIG.isLoaded() ? POCKET_PLANES.get() : POCKET_PLANES.getDefault();
    }
    public static void register() {
        // Both keys get an existing-config default of true tied to warpedTumorValue, which is
        // separate from the false default that define gives fresh files.
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.SERVER,
                new MigratingConfigSpec(WarpTumor.CONFIG)
                        .existingDefault("alternateGolemBell", true, "warpedTumorValue")
                        .existingDefault("enablePocketPlane", true, "warpedTumorValue"),
                "thaumichorizons-server.toml");

        // One shared supplier gates all four categories, so they switch on and off together.
        for (String cat : List.of("pocketPlane", "leviathan", "planarClouds", "planarKeystone")) {
            ResearchCategories.registerEnablement(cat, LegacyConfig::pocket);
        }
        // This is a prefix match: every thaumichorizons id under infusion/keystone follows the
        // pocket toggle, unlike the bell below, which matches one exact id string.
        FeatureRecipes.register(ResourceLocation.parse("thaumichorizons:pocket_planes"),
                id -> id.m_135827_().equals("thaumichorizons") && id.m_135815_().startsWith("infusion/keystone"),
                LegacyConfig::pocket);
        FeatureRecipes.register(ResourceLocation.parse("thaumichorizons:alternate_bell"),
                id -> id.toString().equals("thaumichorizons:arcane/golem_bell"),
                () -> WarpTumor.CONFIG.isLoaded() ? ALTERNATE_BELL.get() : ALTERNATE_BELL.getDefault());
        ResearchCategories.registerEnablement("alternateGolemBell", () -> WarpTumor.CONFIG.isLoaded() ? ALTERNATE_BELL.get() : ALTERNATE_BELL.getDefault());
    }
}
