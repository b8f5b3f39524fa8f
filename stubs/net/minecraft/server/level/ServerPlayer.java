// Stand-in for the game's ServerPlayer (the game is not served here): the server's player with its level, game mode and connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_;
    public ServerGamePacketListenerImpl f_8906_;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0, profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override
    public MinecraftServer m_20194_() { return f_8924_; }

    @Override
    public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }

    @Override
    public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }

    /** Moves the player to the point, into the other level when it is another one. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_8127_();
        if (level == m_9236_()) {
            m_7678_(x, y, z, yRot, xRot);
            return;
        }
        ResourceKey<Level> from = m_9236_().m_46472_();
        m_9236_().removeEntity(this);
        m_284535_(level);
        m_7678_(x, y, z, yRot, xRot);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level.m_46472_()));
    }

    @Override
    public void m_6021_(double x, double y, double z) {
        m_8999_(m_284548_(), x, y, z, m_146908_(), m_146909_());
    }

    public BlockPos m_8961_() { return respawnPosition; }

    public float m_8962_() { return respawnAngle; }

    /**
     * The message flag is ignored here, unlike the game, which sends the player a chat message
     * when the flag is true and the spawn point is set.
     */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean message) {
        respawnDimension = pos == null ? Level.f_46428_ : dimension;
        respawnPosition = pos;
        respawnAngle = angle;
        respawnForced = forced;
    }

    /** Takes over what a respawned player keeps from the old one (everything when returning from the end). */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        // Unlike the game, no keepInventory game rule is checked here, so without keepEverything
        // none of the old player's inventory carries over.
        f_8941_.m_143473_(old.f_8941_.m_9290_());
        m_150110_().f_35935_ = old.m_150110_().f_35935_;
        if (keepEverything) {
            CompoundTag tag = old.m_20240_(new CompoundTag());
            m_7378_(tag);
            m_21153_(old.m_21223_());
        }
        m_9158_(old.respawnDimension, old.respawnPosition, old.respawnAngle, old.respawnForced, false);
        f_8906_ = old.f_8906_;
    }

    /** Closing the menu on the server also tells the client, whose screen of that menu closes (the game's close packet). */
    @Override
    public void m_6915_() {
        int id = f_36096_.f_38840_;
        super.m_6915_();
        if (this == standin.ForgeHost.clientPlayer()) standin.ForgeHost.toClient(() -> standin.ClientHost.menuClosed(id));
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        m_6915_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("playerGameType", f_8941_.m_9290_().ordinal());
        if (respawnPosition != null) {
            tag.m_128405_("SpawnX", respawnPosition.m_123341_());
            tag.m_128405_("SpawnY", respawnPosition.m_123342_());
            tag.m_128405_("SpawnZ", respawnPosition.m_123343_());
            tag.m_128379_("SpawnForced", respawnForced);
            tag.m_128350_("SpawnAngle", respawnAngle);
            tag.m_128359_("SpawnDimension", respawnDimension.m_135782_().toString());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("playerGameType")) f_8941_.m_143473_(GameType.values()[tag.m_128451_("playerGameType")]);
        // m_7380_ writes SpawnDimension but it is not read back here, unlike the game, so after
        // loading the respawn dimension keeps whatever value it held.
        if (tag.m_128441_("SpawnX")) {
            respawnPosition = new BlockPos(tag.m_128451_("SpawnX"), tag.m_128451_("SpawnY"), tag.m_128451_("SpawnZ"));
            respawnForced = tag.m_128471_("SpawnForced");
            respawnAngle = tag.m_128457_("SpawnAngle");
        }
    }
}
