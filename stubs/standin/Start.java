// Stand-in for the game's launcher entry (the game is not served here): boots Mixin before any game class
// loads (the driver's own class links against them), then hands over to the driver.
package standin;

public final class Start {
    public static void main(String[] args) throws Exception {
        MixinHost.boot(ModScan.scan().mixinConfigs);
        Driver.main(args);
    }

    private Start() {
    }
}
