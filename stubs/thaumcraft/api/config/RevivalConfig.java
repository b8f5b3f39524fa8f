// Replacement for the other mod's thaumcraft.api RevivalConfig API, written from this mod's calls.
package thaumcraft.api.config;

import java.util.function.Supplier;
import net.minecraftforge.common.ForgeConfigSpec;
import tc4revival.config.TCConfig;

/** A mod's revival feature switch, defined on its builder; unset, it follows the revival profile. */
public final class RevivalConfig {
    private final ForgeConfigSpec.BooleanValue revivalFeatures;
    private final Supplier<TCConfig.Profile> profile;
    private ForgeConfigSpec spec;

    public RevivalConfig(ForgeConfigSpec.Builder builder, boolean defaultEnabled, Supplier<TCConfig.Profile> profile) {
        this.profile = profile;
        this.revivalFeatures = builder.comment("Revival features; follows the revival profile when the profile is not LEGACY.")
                .define("revivalFeatures", defaultEnabled);
    }

    public RevivalConfig bind(ForgeConfigSpec spec) { this.spec = spec; return this; }

    /** The switch when loaded; before that its default, off under the LEGACY profile. */
    public boolean enabled() {
        if (spec != null && spec.isLoaded()) return revivalFeatures.get();
        return revivalFeatures.getDefault() && profile.get() != TCConfig.Profile.LEGACY;
    }
}
