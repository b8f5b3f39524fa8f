// Replacement for the other mod's thaumcraft.api MigratingConfigSpec API, written from this mod's calls.
package thaumcraft.api.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.IConfigSpec;

/**
 * Wraps a spec and forwards loading to it; when the existing file already holds a marker key, the
 * named entries it lacks take the given values instead of the spec's defaults.
 */
public final class MigratingConfigSpec implements IConfigSpec<MigratingConfigSpec> {
    private record Migration(String key, Object value, String marker) {}

    private final ForgeConfigSpec wrapped;
    private final List<Migration> migrations = new ArrayList<>();

    public MigratingConfigSpec(ForgeConfigSpec wrapped) { this.wrapped = wrapped; }

    public MigratingConfigSpec existingDefault(String key, boolean value, String markerKey) {
        migrations.add(new Migration(key, value, markerKey));
        return this;
    }

    public ForgeConfigSpec wrapped() { return wrapped; }

    private boolean pending(CommentedConfig config) {
        for (Migration m : migrations) if (config.contains(m.marker()) && !config.contains(m.key())) return true;
        return false;
    }

    @Override public boolean isCorrect(CommentedConfig config) { return !pending(config) && wrapped.isCorrect(config); }

    @Override public int correct(CommentedConfig config) {
        int changed = 0;
        for (Migration m : migrations)
            if (config.contains(m.marker()) && !config.contains(m.key())) { config.set(m.key(), m.value()); changed++; }
        return changed + wrapped.correct(config);
    }

    @Override public void acceptConfig(CommentedConfig config) { wrapped.acceptConfig(config); }
}
