// Replacement for the other mod's FocusEffectPacket API, written from this mod's calls.
package tc4revival.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/** A focus visual (lightning arc, burst, block sparkle) sent to the clients in the level. */
public record FocusEffectPacket(String kind, Vec3 from, Vec3 to, int color, float value) {
    public static void lightning(Level level, Vec3 from, Vec3 to) { send(level, new FocusEffectPacket("lightning", from, to, 0xFFFFFF, 0)); }
    public static void burst(Level level, Vec3 at, float size) { send(level, new FocusEffectPacket("burst", at, at, 0xFFFFFF, size)); }
    public static void blockSparkle(Level level, BlockPos pos, int color, int count) {
        send(level, new FocusEffectPacket("block_sparkle", pos.m_252807_(), pos.m_252807_(), color, count));
    }

    private static void send(Level level, FocusEffectPacket packet) {
        if (level instanceof ServerLevel server) TCNetwork.CHANNEL.send(PacketDistributor.DIMENSION.with(server::m_46472_), packet);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130072_(kind, 32);
        for (Vec3 v : new Vec3[] {from, to}) { buf.writeDouble(v.f_82479_); buf.writeDouble(v.f_82480_); buf.writeDouble(v.f_82481_); }
        buf.writeInt(color);
        buf.writeFloat(value);
    }

    public static FocusEffectPacket decode(FriendlyByteBuf buf) {
        String kind = buf.m_130136_(32);
        Vec3 from = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        Vec3 to = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        return new FocusEffectPacket(kind, from, to, buf.readInt(), buf.readFloat());
    }
}
