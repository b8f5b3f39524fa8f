// Stand-in for the game's TamableAnimal (the game is not served here): tame flag, owner and sitting.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private static final EntityDataAccessor<Boolean> TAME = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SITTING = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135035_);
    /**
     * Kept in a plain field, so clients never learn the owner; the game syncs it as entity data.
     */
    private UUID owner;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(TAME, false);
        f_19804_.m_135372_(SITTING, false);
    }

    public boolean m_21824_() {
        return f_19804_.m_135370_(TAME);
    }

    public void m_7105_(boolean tame) {
        f_19804_.m_135381_(TAME, tame);
    }

    public void m_21828_(Player player) {
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    public UUID m_21805_() {
        return owner;
    }

    public void m_21816_(UUID owner) {
        this.owner = owner;
    }

    public LivingEntity m_269323_() {
        // Finds any living entity, server-side only; the game looks up players by the UUID on
        // either side.
        if (owner != null && m_9236_() instanceof ServerLevel level && level.m_8791_(owner) instanceof LivingEntity living) return living;
        return null;
    }

    public boolean m_21830_(LivingEntity entity) {
        return entity != null && entity.m_20148_().equals(owner);
    }

    public boolean m_21827_() {
        return orderedToSit;
    }

    public void m_21839_(boolean sit) {
        orderedToSit = sit;
    }

    public boolean m_21825_() {
        return f_19804_.m_135370_(SITTING);
    }

    public void m_21837_(boolean sitting) {
        f_19804_.m_135381_(SITTING, sitting);
    }

    /**
     * Refuses tamed animals of the same owner, where the game's TamableAnimal returns true.
     */
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        return !(target instanceof TamableAnimal tame && tame.m_21824_() && tame.m_21805_() != null && tame.m_21805_().equals(this.owner));
    }

    @Override
    public boolean m_7307_(Entity other) {
        if (m_21824_() && (other == m_269323_() || other instanceof TamableAnimal tame && owner != null && owner.equals(tame.m_21805_())))
            return true;
        return super.m_7307_(other);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (owner != null) tag.m_128362_("Owner", owner);
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        m_7105_(owner != null);
        orderedToSit = tag.m_128471_("Sitting");
        m_21837_(orderedToSit);
    }
}
