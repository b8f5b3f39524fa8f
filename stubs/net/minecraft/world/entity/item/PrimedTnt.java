// Stand-in for the game's PrimedTnt (the game is not served here): falls, counts its fuse down and explodes.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private static final EntityDataAccessor<Integer> FUSE = SynchedEntityData.m_135353_(PrimedTnt.class, EntityDataSerializers.f_135028_);
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.f_20515_, level);
        m_6034_(x, y, z);
        double a = f_19796_.m_188500_() * Math.PI * 2;
        m_20334_(-Math.sin(a) * 0.02, 0.2, -Math.cos(a) * 0.02);
        m_32085_(80);
        this.owner = owner;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(FUSE, 80);
    }

    public void m_32085_(int fuse) {
        f_19804_.m_135381_(FUSE, fuse);
    }

    public int m_32100_() {
        return f_19804_.m_135370_(FUSE);
    }

    public LivingEntity m_19749_() {
        return owner;
    }

    @Override
    public void m_8119_() {
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(0.98));
        if (m_20096_()) m_20256_(m_20184_().m_82542_(0.7, -0.5, 0.7));
        int fuse = m_32100_() - 1;
        m_32085_(fuse);
        // Unlike the game's primed TNT, no smoke particles appear and water doesn't push it while
        // the fuse burns.
        if (fuse <= 0) {
            m_146870_();
            if (!m_9236_().f_46443_) m_32103_();
        }
    }

    /** A power-4 explosion at the block's middle height. */
    protected void m_32103_() {
        m_9236_().m_255391_(this, m_20185_(), m_20186_() + m_20206_() * 0.0625, m_20189_(), 4.0F, false, Level.ExplosionInteraction.TNT);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Fuse", m_32100_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        m_32085_(tag.m_128451_("Fuse"));
    }
}
