package zenvenia;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.MixinHost;
import standin.ModScan;

/** Boots Mixin before any test class loads a game class, as the launcher does before the game. */
public class MixinBoot implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        MixinHost.boot(ModScan.scan().mixinConfigs);
    }
}
