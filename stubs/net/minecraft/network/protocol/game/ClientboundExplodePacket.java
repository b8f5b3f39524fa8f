// Stand-in for the game's ClientboundExplodePacket (the game is not served here): only what this mod uses.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.phys.Vec3;

public class ClientboundExplodePacket implements Packet<ClientGamePacketListener> {
    private final double x;
    private final double y;
    private final double z;
    private final float power;
    private final List<BlockPos> toBlow;
    private final Vec3 knockback;

    public ClientboundExplodePacket(double x, double y, double z, float power, List<BlockPos> toBlow, Vec3 knockback) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.toBlow = List.copyOf(toBlow);
        // Knockback stays a double Vec3 here, while the game's packet keeps its three parts as
        // floats, zero when null.
        this.knockback = knockback == null ? Vec3.f_82478_ : knockback;
    }

    public Vec3 getCenter() {
        return new Vec3(x, y, z);
    }

    public float getPower() {
        return power;
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    public Vec3 getKnockback() {
        return knockback;
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleExplosion(this);
    }
}
