/*
 * Builds one server config spec in a static initializer, and register files it under its own toml
 * name.
 */
package zenvenia;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import tc4revival.config.TCConfig;

import thaumcraft.api.config.RevivalConfig;

public final class RevivalFeatures {
    public static final RevivalConfig CONFIG;
    public static final ForgeConfigSpec SPEC;

    static {
        var b = new ForgeConfigSpec.Builder();
        CONFIG = new RevivalConfig(b, true, () -> TCConfig.SERVER.revival.profile());
        SPEC = b.build();
        // Binding has to follow build because CONFIG needs the finished spec. The profile is
        // passed as a supplier rather than as a value.
        CONFIG.bind(SPEC);
    }

    private RevivalFeatures() {}
    public static void register() { ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SPEC, "thaumichorizons-revival-server.toml"); }
}
