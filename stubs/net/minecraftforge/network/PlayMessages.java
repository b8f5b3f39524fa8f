// Stand-in for Forge's PlayMessages (Forge is not served here): the spawn packet of a modded entity, encoded like a sent packet.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class PlayMessages {
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        /** Host hook (client side): makes the client copy of a spawned entity; wired by the client host. */
        public static Consumer<SpawnEntity> clientSpawner = message -> {
        };

        public final ResourceLocation typeId;
        public final int entityId;
        public final UUID uuid;
        public final double x, y, z;
        public final float yRot, xRot;

        /**
         * Holds no velocity, head rotation or extra spawn data, which Forge's spawn message also
         * carries; the fields are read back from a buffer written here.
         */
        SpawnEntity(Entity entity) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            buf.m_130072_(EntityType.m_20613_(entity.m_6095_()).toString(), 32767);
            buf.m_130130_(entity.m_19879_());
            buf.writeLong(entity.m_20148_().getMostSignificantBits());
            buf.writeLong(entity.m_20148_().getLeastSignificantBits());
            buf.writeDouble(entity.m_20185_());
            buf.writeDouble(entity.m_20186_());
            buf.writeDouble(entity.m_20189_());
            buf.writeFloat(entity.m_146908_());
            buf.writeFloat(entity.m_146909_());
            typeId = new ResourceLocation(buf.m_130136_(32767));
            entityId = buf.m_130242_();
            uuid = new UUID(buf.readLong(), buf.readLong());
            x = buf.readDouble();
            y = buf.readDouble();
            z = buf.readDouble();
            yRot = buf.readFloat();
            xRot = buf.readFloat();
        }

        @Override
        public void handle(ClientGamePacketListener listener) {
            clientSpawner.accept(this);
        }
    }
}
