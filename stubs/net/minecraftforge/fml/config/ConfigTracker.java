// Stand-in for Forge's ConfigTracker (Forge is not served here): the registered configs, loaded from toml files or defaults.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    public synchronized void trackConfig(ModConfig config) {
        for (ModConfig other : configs)
            if (other.getFileName().equals(config.getFileName()))
                throw new IllegalStateException("Config file " + config.getFileName() + " registered twice");
        configs.add(config);
    }

    public synchronized List<ModConfig> configs(ModConfig.Type type) {
        return configs.stream().filter(c -> c.getType() == type).toList();
    }

    /** Loads each config of the type from its file in dir (made or completed with the defaults and saved), or from defaults only when dir is null. */
    public void loadConfigs(ModConfig.Type type, Path dir) {
        for (ModConfig config : configs(type)) {
            CommentedConfig data;
            if (dir == null) {
                data = TomlFormat.newConfig();
                config.getSpec().correct(data);
            } else {
                try {
                    Files.createDirectories(dir);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                CommentedFileConfig file = CommentedFileConfig.builder(dir.resolve(config.getFileName()))
                        .sync().preserveInsertionOrder().build();
                file.load();
                if (!config.getSpec().isCorrect(file)) {
                    config.getSpec().correct(file);
                    file.save();
                }
                data = file;
            }
            config.setConfigData(data);
        }
    }

    /** Forgets the loaded data of the type (a server config when its world closes). */
    public void unloadConfigs(ModConfig.Type type) {
        for (ModConfig config : configs(type)) {
            if (config.getConfigData() instanceof CommentedFileConfig file) file.close();
            config.setConfigData(null);
        }
    }
}
