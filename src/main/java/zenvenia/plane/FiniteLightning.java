/*
 * A lightning bolt whose length is a synced entity value held between 1 and 256, saved to NBT and
 * used to stretch its render box upward.
 */
package zenvenia.plane;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;

public final class FiniteLightning extends LightningBolt {
    /**
     * Registered on this class so server and client share the length through entity data.
     */
    private static final EntityDataAccessor<Integer> LENGTH =
        SynchedEntityData.m_135353_(FiniteLightning.class, EntityDataSerializers.f_135028_);

    public FiniteLightning(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The length defaults to 16 until it is set or loaded.
        f_19804_.m_135372_(LENGTH, 16);
    }

    public int length() {
        return f_19804_.m_135370_(LENGTH);
    }

    public void length(int value) {
        // Every write is clamped, e.g. 400 is stored as 256 and 0 as 1.
        f_19804_.m_135381_(LENGTH, Math.max(1, Math.min(256, value)));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Length", length());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing Length tag reads as 0 and so loads as 1.
        length(tag.m_128451_("Length"));
    }

    @Override
    public AABB m_6921_() {
        // Widens the box by 2 on each horizontal side and raises its top by length.
        return m_20191_().m_82377_(2.0D, 0.0D, 2.0D)
            .m_82363_(0.0D, length(), 0.0D);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawn packet so the client can build this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
