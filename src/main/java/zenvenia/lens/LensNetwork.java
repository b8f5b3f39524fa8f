/*
 * Sets up a versioned Forge network channel that carries two messages. The first goes from client
 * to server and asks to switch the equipped lens by key. The second goes from server to client and
 * carries a lens view: a label, an ordered map of aspect tags to amounts, and a scan progress
 * value. register binds each message class to its index, codec and handler, so it must run before
 * either message is sent. On the client, received views go to the overlay.
 */
package zenvenia.lens;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import zenvenia.client.ScholarLensOverlay;

public final class LensNetwork {
    private static final String VERSION = "1";
    /**
     * Client and server accept each other only when both report the same VERSION string, so a
     * change to either codec below goes with a change to it.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("thaumichorizons:lenses"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    public static void register() {
        // Index 0 is handled on the server main thread. A message with no sending player is
        // dropped.
        CHANNEL.messageBuilder(Change.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((message, buffer) -> buffer.m_130072_(message.key(), 32))
                .decoder(buffer -> new Change(buffer.m_130136_(32)))
                .consumerMainThread((message, context) -> {
                    ServerPlayer player = context.get().getSender();
                    if (player != null) LensEquipment.change(player, message.key());
                })
                .add();
        CHANNEL.messageBuilder(View.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((message, buffer) -> {
                    buffer.m_130083_(message.name());
                    buffer.m_130130_(message.progress());
                    buffer.m_130130_(message.aspects().size());
                    message.aspects().forEach((aspect, amount) -> {
                        buffer.m_130072_(aspect, 64);
                        buffer.m_130130_(amount);
                    });
                })
                .decoder(buffer -> {
                    Component name = buffer.m_130238_();
                    int progress = buffer.m_130242_();
                    int size = buffer.m_130242_();
                    // The count is checked before any entry is read, so a negative or oversized
                    // count fails without looping. The 128 bound matches the limit enforced in
                    // View.
                    if (size < 0 || size > 128)
                        throw new IllegalArgumentException("Invalid lens view");
                    Map<String, Integer> aspects = new LinkedHashMap<>();
                    for (int i = 0; i < size; i++)
                        aspects.put(buffer.m_130136_(64), buffer.m_130242_());
                    return new View(name, aspects, progress);
                })
                .consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ScholarLensOverlay.receive(message)))
                .add();
    }

    public static void view(ServerPlayer player, View view) {
        // This is a reference comparison, so the view is sent only when the lookup for this player
        // yields this exact object.
        if (player.f_8924_.m_6846_().m_11259_(player.m_20148_()) == player)
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), view);
    }

    public record Change(String key) {
    }

    public record View(Component name, Map<String, Integer> aspects, int progress) {
        /**
         * The copy puts the aspects in an insertion-ordered read-only map, so later edits to the
         * caller's map cannot reach the record and the encoder writes a stable order. More than
         * 128 entries fail here, before anything is sent.
         */
        public View {
            aspects = Collections.unmodifiableMap(new LinkedHashMap<>(aspects));
            if (aspects.size() > 128)
                throw new IllegalArgumentException("Too many lens aspects");
        }
    }
}
