// Stand-in for Forge's ForgeHooks (Forge is not served here): the hooks this mod calls, each posting its event.
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ForgeHooks {
    /**
     * Posts the break event for a player about to break the block at pos: -1 when cancelled, else the experience to drop.
     * A spectator, or an adventure player who may not build, starts with the event cancelled.
     */
    public static int onBlockBreakEvent(Level level, GameType gameType, ServerPlayer player, BlockPos pos) {
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player);
        if (gameType.m_46408_() && (gameType == GameType.SPECTATOR || !player.m_36326_())) event.setCanceled(true);
        return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getExpToDrop();
    }

    /** Posts the travel event: false when a listener stops the entity from changing dimension. */
    public static boolean onTravelToDimension(Entity entity, ResourceKey<Level> dimension) {
        return !MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(entity, dimension));
    }
}
