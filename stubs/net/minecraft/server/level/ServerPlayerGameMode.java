// Stand-in for the game's ServerPlayerGameMode (the game is not served here): a server player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    public GameType m_9290_() { return gameType; }

    public boolean m_143473_(GameType type) {
        if (type == gameType) return false;
        gameType = type;
        // Unlike the game, the changed abilities are never sent to the client and no player-list
        // update is broadcast.
        var a = f_9245_.m_150110_();
        a.f_35937_ = type == GameType.CREATIVE;
        a.f_35936_ = a.f_35934_ = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        if (!a.f_35936_) a.f_35935_ = false;
        a.f_35938_ = !type.m_46408_();
        return true;
    }

    public boolean m_9295_() { return gameType == GameType.CREATIVE; }
}
