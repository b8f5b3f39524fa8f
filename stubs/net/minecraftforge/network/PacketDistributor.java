// Stand-in for Forge's PacketDistributor (Forge is not served here): who a message goes to (in one process: whether that reaches the client's player).
package net.minecraftforge.network;

import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    /** Players within this many blocks of an entity in its level are taken to track it. */
    private static final double TRACKING_RANGE = 128.0;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(
            (target, player) -> target.get() == player);
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(
            (target, player) -> tracks(player, target.get()));
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(
            (target, player) -> player.m_9236_().m_46472_() == target.get());

    private final BiFunction<Supplier<T>, ServerPlayer, Boolean> includes;

    private PacketDistributor(BiFunction<Supplier<T>, ServerPlayer, Boolean> includes) {
        this.includes = includes;
    }

    private static boolean tracks(ServerPlayer player, Entity entity) {
        return player != entity && player.m_9236_() == entity.m_9236_() && player.m_20280_(entity) < TRACKING_RANGE * TRACKING_RANGE;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(player -> includes.apply(input, player));
    }

    /** A message's destination: whether it includes a given player. */
    public static class PacketTarget {
        private final Predicate<ServerPlayer> includes;

        PacketTarget(Predicate<ServerPlayer> includes) {
            this.includes = includes;
        }

        public boolean includes(ServerPlayer player) {
            return player != null && includes.test(player);
        }
    }
}
