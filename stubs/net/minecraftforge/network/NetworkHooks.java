// Stand-in for Forge's NetworkHooks (Forge is not served here): opening a menu on both sides, and the spawn packet of modded entities.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import standin.ForgeHost;

public class NetworkHooks {
    private static final Map<ServerPlayer, Integer> CONTAINER_COUNTERS = new WeakHashMap<>();

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new PlayMessages.SpawnEntity(entity);
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier) {
        openScreen(player, containerSupplier, buf -> {
        });
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
    }

    /**
     * Makes the server menu through the provider; the client side (when this player is the client's) then makes its menu
     * through the menu type's factory reading the same extra data, and opens its screen.
     */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) return;
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        // Counts ids per player in this map, 1 up to 100 then back to 1, where Forge advances the
        // player's own container counter.
        int windowId = CONTAINER_COUNTERS.merge(player, 1, (old, one) -> old % 100 + 1);
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        if (extraData.readableBytes() > 32600) throw new IllegalArgumentException("Invalid PacketBuffer for openGui, found " + extraData.readableBytes() + " bytes");
        AbstractContainerMenu menu = containerSupplier.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) return;
        // Forge also initializes the menu and posts its container-open event here; this stub does
        // neither.
        player.f_36096_ = menu;
        MenuType<?> type = menu.m_6772_();
        Component title = containerSupplier.m_5446_();
        if (player == ForgeHost.clientPlayer())
            ForgeHost.toClient(() -> openClientMenu(type, windowId, title, extraData));
    }

    private static void openClientMenu(MenuType<?> type, int windowId, Component title, FriendlyByteBuf extraData) {
        Minecraft minecraft = Minecraft.m_91087_();
        Player local = minecraft.f_91074_;
        if (local == null) return;
        AbstractContainerMenu menu = type.create(windowId, local.m_150109_(), extraData);
        if (!MenuScreens.open(menu, minecraft, title)) local.f_36096_ = menu;
    }
}
