/*
 * Defines the "thaumichorizons:body" channel, which carries two messages. One is a one-byte action
 * id sent from client to server, whose handler passes it with the sending player to
 * SelfInfusions.toggle. The other is a compound tag sent from server to client and handed to
 * BodyKeys.receive on the client side. register must run before either message is sent. sync
 * builds that tag from the player's stored self-infusion data plus two disable flags and sends it
 * to that one player.
 */
package zenvenia.vat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import zenvenia.client.BodyKeys;

public final class BodyNetwork {
    /**
     * Both directions accept only protocol version "1", so a peer reporting any other version
     * string is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ResourceLocation.parse("thaumichorizons:body"), () -> "1", version -> "1".equals(version), version -> "1".equals(version));
    public record Action(int id) {}
    public record State(CompoundTag data) {}

    public static void register() {
        // The id is written as a single byte and read back unsigned, so only 0 to 255 survive the
        // trip; for example 300 arrives as 44. A message with no sending player is ignored.
        CHANNEL.messageBuilder(Action.class, 0, NetworkDirection.PLAY_TO_SERVER).encoder((action, buffer) -> buffer.writeByte(action.id())).decoder(buffer -> new Action(buffer.readUnsignedByte())).consumerMainThread((action, context) -> {
            ServerPlayer player = context.get().getSender();
            if (player != null) SelfInfusions.toggle(player, action.id());
        }).add();
        // DistExecutor limits the call to the client, so BodyKeys is never invoked on a dedicated
        // server.
        CHANNEL.messageBuilder(State.class, 1, NetworkDirection.PLAY_TO_CLIENT).encoder((state, buffer) -> buffer.m_130079_(state.data())).decoder(buffer -> new State(buffer.m_130260_())).consumerMainThread((state, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BodyKeys.receive(state.data()))).add();
    }

    public static void sync(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        // Skips a player object that is not the one the server's player list hands back for its
        // UUID, so a stale instance sends nothing.
        if (serverPlayer.f_8924_.m_6846_().m_11259_(serverPlayer.m_20148_()) != serverPlayer) return;
        CompoundTag source = player.getPersistentData().m_128469_("thaumichorizons:self_infusions");
        // Passing the stored compound through read and then write yields the normalized form, and
        // the two disable flags are then copied from the raw stored compound.
        CompoundTag state = SelfInfusions.write(SelfInfusions.read(source));
        state.m_128379_("ClimbDisabled", source.m_128471_("ClimbDisabled"));
        state.m_128379_("InvisibleDisabled", source.m_128471_("InvisibleDisabled"));
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new State(state));
    }
}
