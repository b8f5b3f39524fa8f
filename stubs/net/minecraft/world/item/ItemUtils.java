// Stand-in for the game's ItemUtils (the game is not served here): only what this mod uses.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /** Uses one of the held stack for the result: the result replaces it, or goes to the inventory. */
    public static ItemStack m_41813_(ItemStack held, Player player, ItemStack result) {
        if (player.m_150110_().f_35937_) {
            if (!player.m_150109_().m_36063_(result)) player.m_150109_().m_36054_(result);
            return held;
        }
        held.m_41774_(1);
        if (held.m_41619_()) return result;
        if (!player.m_150109_().m_36054_(result)) player.m_36176_(result, false);
        return held;
    }
}
