// Replacement for the other mod's TCNetwork API, written from this mod's calls.
package tc4revival.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import tc4revival.client.ClientKnowledge;
import tc4revival.research.PlayerKnowledge;

/** The replacement's channel; every message goes server to client. The client keeps what it got (plain). */
public final class TCNetwork {
    private static final String VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("thaumcraft", "main"), () -> VERSION, VERSION::equals, VERSION::equals);
    /** The visual messages the client side received, in order. */
    public static final List<Object> CLIENT_RECEIVED = Collections.synchronizedList(new ArrayList<>());

    static {
        CHANNEL.messageBuilder(KnowledgePacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(KnowledgePacket::encode).decoder(KnowledgePacket::decode)
                .consumerMainThread((m, c) -> ClientKnowledge.update(PlayerKnowledge.load(m.data()))).add();
        CHANNEL.messageBuilder(CluePacket.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CluePacket::encode).decoder(CluePacket::decode)
                .consumerMainThread((m, c) -> CLIENT_RECEIVED.add(m)).add();
        CHANNEL.messageBuilder(ScanFeedbackPacket.class, 2, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ScanFeedbackPacket::encode).decoder(ScanFeedbackPacket::decode)
                .consumerMainThread((m, c) -> CLIENT_RECEIVED.add(m)).add();
        CHANNEL.messageBuilder(RunicHitPacket.class, 3, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RunicHitPacket::encode).decoder(RunicHitPacket::decode)
                .consumerMainThread((m, c) -> CLIENT_RECEIVED.add(m)).add();
        CHANNEL.messageBuilder(FocusEffectPacket.class, 4, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(FocusEffectPacket::encode).decoder(FocusEffectPacket::decode)
                .consumerMainThread((m, c) -> CLIENT_RECEIVED.add(m)).add();
    }

    private TCNetwork() {}

    public static void send(ServerPlayer player, Object message) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
