// Stand-in for the game's MinecraftServer (the game is not served here): the levels by key, the players, recipes and the server tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess registryAccess;
    private final RecipeManager recipes;
    private final PlayerList players = new PlayerList(this);
    private final Thread thread = Thread.currentThread();
    private int tickCount;
    private boolean running = true;

    public MinecraftServer(RegistryAccess registryAccess, RecipeManager recipes) {
        this.registryAccess = registryAccess;
        this.recipes = recipes;
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    public RecipeManager m_129894_() {
        return recipes;
    }

    public PlayerList m_6846_() {
        return players;
    }

    public boolean m_18695_() {
        return Thread.currentThread() == thread;
    }

    public boolean m_129799_() {
        return true;
    }

    /** One server tick: ServerTickEvent START, every level's tick, ServerTickEvent END. */
    public void m_5705_(BooleanSupplier haveTime) {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        // Only the levels tick here, while the game's tick also runs connections, players and
        // functions.
        for (ServerLevel level : levels.values().toArray(new ServerLevel[0])) level.m_8793_(haveTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
    }

    /** Stops the server: posts ServerStoppedEvent. */
    public void m_7570_(boolean wait) {
        if (!running) return;
        running = false;
        // The event is posted at once and wait is ignored, while the game's halt only asks the
        // server loop to stop and the stopped event follows on the server thread.
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStoppedEvent(this));
    }
}
