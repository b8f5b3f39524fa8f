// Replacement for the other mod's thaumcraft.api ScanEvent API, written from this mod's calls.
package thaumcraft.api.research;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;
import tc4revival.research.ScanTarget;

/** Posted on the game bus when a player finishes scanning a target. */
public class ScanEvent extends Event {
    private final ServerPlayer player;
    private final ScanTarget target;
    private final ScanTarget.Scan scan;

    public ScanEvent(ServerPlayer player, ScanTarget target, ScanTarget.Scan scan) {
        this.player = player;
        this.target = target;
        this.scan = scan;
    }

    public ServerPlayer getPlayer() { return player; }
    public ScanTarget getTarget() { return target; }
    public ScanTarget.Scan getScan() { return scan; }
}
