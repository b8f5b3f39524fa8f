// Replacement for the other mod's TCConfig API, written from this mod's calls.
package tc4revival.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** The replacement's server config ("thaumcraft-server.toml", registered by ThaumHost.register). */
public final class TCConfig {
    public enum Profile { LEGACY, REVIVAL }

    public static final class Server {
        /** Points one aspect's scan pool holds before scans stop adding. */
        public final ForgeConfigSpec.IntValue aspectPoolSoftCap;
        public final Revival revival;

        Server(ForgeConfigSpec.Builder b) {
            aspectPoolSoftCap = b.defineInRange("aspectPoolSoftCap", 500, 0, 1_000_000);
            b.push("revival");
            revival = new Revival(b.defineEnum("profile", Profile.REVIVAL));
            b.pop();
        }
    }

    public static final class Revival {
        private final ForgeConfigSpec.EnumValue<Profile> profile;

        Revival(ForgeConfigSpec.EnumValue<Profile> profile) { this.profile = profile; }

        /** The configured profile (its default before the config is loaded). */
        public Profile profile() { return SPEC.isLoaded() ? profile.get() : profile.getDefault(); }
    }

    public static final Server SERVER;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        SERVER = new Server(b);
        SPEC = b.build();
    }

    private TCConfig() {}
}
