// Stand-in for the game's AgeableMob (the game is not served here): age below zero is a baby, growing up on the server.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> BABY = SynchedEntityData.m_135353_(AgeableMob.class, EntityDataSerializers.f_135035_);
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob partner);

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(BABY, false);
    }

    public int m_146764_() {
        return m_9236_().f_46443_ ? (m_6162_() ? -1 : 1) : age;
    }

    /**
     * The game syncs the baby flag and runs a hook only when age crosses zero, and it also saves a
     * forced age. Here the flag is rewritten on every call, with no hook.
     */
    public void m_146762_(int age) {
        this.age = age;
        f_19804_.m_135381_(BABY, age < 0);
    }

    public void m_146758_(int seconds) {
        m_146762_(age < 0 ? Math.min(0, age + seconds * 20) : age + seconds * 20);
    }

    @Override
    public boolean m_6162_() {
        return f_19804_.m_135370_(BABY);
    }

    public void m_6863_(boolean baby) {
        m_146762_(baby ? -24000 : 0);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            if (age < 0) m_146762_(age + 1);
            else if (age > 0) m_146762_(age - 1);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", age);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_146762_(tag.m_128451_("Age"));
    }
}
