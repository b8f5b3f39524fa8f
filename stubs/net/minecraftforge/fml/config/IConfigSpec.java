// Stand-in for Forge's IConfigSpec (Forge is not served here): a spec the config loading corrects and hands its data to.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Whether every entry of the spec is present and valid in the data. */
    boolean isCorrect(CommentedConfig config);

    /** Puts defaults in for missing or invalid entries; answers how many were changed. */
    int correct(CommentedConfig config);

    /** Takes the loaded (corrected) data as the source of the spec's values; null when it is unloaded. */
    void acceptConfig(CommentedConfig config);
}
