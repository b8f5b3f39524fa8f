/*
 * Defines the arrow-type entity that InjectorItem fires, carrying one injection item as synced
 * entity data. Hitting a living target runs InjectionItem.apply with that payload, and m_7941_
 * returns the same payload. The payload is saved under "Injection". On load, anything other than
 * an INJECTION item empties it and calls m_146870_.
 */
package zenvenia.blood;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import zenvenia.Horizons;

@SuppressWarnings("null")
public final class SyringeProjectile extends AbstractArrow implements ItemSupplier {
    /**
     * m_8097_ gives this an empty default before either constructor can set it.
     */
    private static final EntityDataAccessor<ItemStack> PAYLOAD = SynchedEntityData.m_135353_(SyringeProjectile.class, EntityDataSerializers.f_135033_);

    public SyringeProjectile(final EntityType<? extends SyringeProjectile> type, final Level level) {
        super(type, level);
        // This 1.5 may later be overwritten by InjectorItem from an enchantment level.
        this.m_36781_(1.5);
    }

    public SyringeProjectile(final Level level, final LivingEntity owner, final ItemStack payload) {
        this(Horizons.SYRINGE_PROJECTILE.get(), level);
        this.m_5602_(owner);
        // Starts at the owner's x and z, 0.1 below owner.m_20188_().
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        // Stored with a count of one, whatever the count of the stack passed in.
        this.f_19804_.m_135381_(PAYLOAD, payload.m_255036_(1));
        this.f_36705_ = AbstractArrow.Pickup.ALLOWED;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(PAYLOAD, ItemStack.f_41583_);
    }

    @Override
    protected void m_7761_(final LivingEntity target) {
        super.m_7761_(target);
        // Runs after the superclass hit handling and passes along the owner from m_19749_.
        InjectionItem.apply(this.m_7846_(), target, this.m_19749_());
    }

    public ItemStack m_7846_() {
        return this.f_19804_.m_135370_(PAYLOAD).m_41777_();
    }

    @Override
    protected ItemStack m_7941_() {
        return this.m_7846_();
    }

    @Override
    public void m_7380_(final CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Injection", this.m_7846_().m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(final CompoundTag tag) {
        super.m_7378_(tag);

        final ItemStack item = ItemStack.m_41712_(tag.m_128469_("Injection"));

        // Only an INJECTION item is accepted back, at a count of one. Anything else leaves an
        // empty payload, and the entity then calls m_146870_.
        this.f_19804_.m_135381_(PAYLOAD, item.m_150930_(Horizons.INJECTION.get()) ? item.m_255036_(1) : ItemStack.f_41583_);

        if (!item.m_150930_(Horizons.INJECTION.get())) {
            this.m_146870_();
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
