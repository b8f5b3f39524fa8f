// Replacement for the other mod's thaumcraft.api WandActors API, written from this mod's calls.
package thaumcraft.api.wands;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Who a wand's effects may hit. */
public final class WandActors {
    private WandActors() {}

    /** Not the caster; another player only where the server allows PvP. */
    public static boolean canTarget(Player player, Entity target) {
        if (target == null || target == player) return false;
        if (target instanceof Player) return player.m_20194_() == null || player.m_20194_().m_129799_();
        return true;
    }
}
