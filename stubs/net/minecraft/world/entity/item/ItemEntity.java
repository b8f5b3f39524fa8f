// Stand-in for the game's ItemEntity (the game is not served here): a dropped stack that falls, merges, despawns and is picked up.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.f_135033_);
    private static final int LIFETIME = 6000;
    private int age;
    private int pickupDelay;
    private boolean unlimited;
    private java.util.UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_146922_(f_19796_.m_188501_() * 360.0F);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        m_32045_(stack);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(ITEM, ItemStack.f_41583_);
    }

    public ItemStack m_32055_() {
        return f_19804_.m_135370_(ITEM);
    }

    public void m_32045_(ItemStack stack) {
        f_19804_.m_135381_(ITEM, stack);
    }

    public boolean m_32063_() {
        return pickupDelay > 0;
    }

    public void m_32060_() {
        pickupDelay = 10;
    }

    /** The item never despawns. */
    public void m_149678_() {
        unlimited = true;
    }

    /** Host: the player who dropped it (saved as Thrower). */
    public void setThrower(java.util.UUID thrower) {
        this.thrower = thrower;
    }

    public void m_32010_(int ticks) {
        pickupDelay = ticks;
    }

    @Override
    public void m_8119_() {
        if (m_32055_().m_41619_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        Vec3 motion = m_20184_();
        if (!m_20068_()) motion = motion.m_82520_(0, -0.04, 0);
        m_20256_(motion);
        m_6478_(MoverType.SELF, m_20184_());
        // Ground friction is fixed at 0.588 (0.6 × 0.98), while the game's item uses the friction
        // of the block beneath and floats in water and lava.
        float friction = m_20096_() ? 0.588F : 0.98F;
        m_20256_(m_20184_().m_82542_(friction, 0.98, friction));
        if (m_9236_().f_46443_) return;
        // Merging runs every 20 ticks here, while the game's item tries every 2 ticks while moving
        // and every 40 at rest.
        if (f_19797_ % 20 == 0) mergeNearby();
        if (!unlimited && ++age >= LIFETIME) m_146870_();
    }

    /** Joins equal stacks lying within half a block, the fuller stack taking the other in. */
    private void mergeNearby() {
        for (ItemEntity other : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82377_(0.5, 0.0, 0.5), e -> e != this && e.m_6084_())) {
            if (!m_6084_()) return;
            ItemStack mine = m_32055_(), theirs = other.m_32055_();
            if (!ItemStack.m_150942_(mine, theirs) || mine.m_41613_() + theirs.m_41613_() > mine.m_41741_()) continue;
            ItemEntity into = mine.m_41613_() >= theirs.m_41613_() ? this : other, from = into == this ? other : this;
            ItemStack sum = into.m_32055_().m_41777_();
            sum.m_41764_(sum.m_41613_() + from.m_32055_().m_41613_());
            into.m_32045_(sum);
            into.pickupDelay = Math.max(into.pickupDelay, from.pickupDelay);
            into.age = Math.min(into.age, from.age);
            from.m_146870_();
        }
    }

    /** A player touching the item takes as much of it as the inventory holds, once the delay is over. */
    @Override
    public void m_6123_(Player player) {
        // No target-owner check, pickup event or pickup animation here, unlike the game's item.
        if (m_9236_().f_46443_ || pickupDelay > 0 || !m_6084_()) return;
        ItemStack stack = m_32055_().m_41777_();
        int before = stack.m_41613_();
        if (!player.m_150109_().m_36054_(stack) && stack.m_41613_() == before) return;
        if (stack.m_41619_()) m_146870_();
        else m_32045_(stack);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", unlimited ? Short.MIN_VALUE : age);
        tag.m_128405_("PickupDelay", pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (!m_32055_().m_41619_()) tag.m_128365_("Item", m_32055_().m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        unlimited = age == Short.MIN_VALUE;
        pickupDelay = tag.m_128451_("PickupDelay");
        thrower = tag.m_128403_("Thrower") ? tag.m_128342_("Thrower") : null;
        m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (m_32055_().m_41619_()) m_146870_();
    }
}
