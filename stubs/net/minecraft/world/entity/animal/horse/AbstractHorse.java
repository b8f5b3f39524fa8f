// Stand-in for the game's AbstractHorse (the game is not served here): taming by riding, saddle, feeding, rider steering and jumps.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import standin.MobHost;

public abstract class AbstractHorse extends Animal {
    private static final EntityDataAccessor<Boolean> TAME = SynchedEntityData.m_135353_(AbstractHorse.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SADDLED = SynchedEntityData.m_135353_(AbstractHorse.class, EntityDataSerializers.f_135035_);
    private UUID owner;
    private int temper;
    private float jumpPower;
    public int f_30517_;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_30627_() {
        return Mob.m_21552_().m_22266_(Attributes.f_22288_).m_22268_(Attributes.f_22276_, 53.0D).m_22268_(Attributes.f_22279_, 0.225D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(TAME, false);
        f_19804_.m_135372_(SADDLED, false);
    }

    public boolean m_30614_() {
        return f_19804_.m_135370_(TAME);
    }

    public void m_30651_(boolean tamed) {
        f_19804_.m_135381_(TAME, tamed);
    }

    public void m_30586_(UUID owner) {
        this.owner = owner;
    }

    private void tame(Player player) {
        m_30586_(player.m_20148_());
        m_30651_(true);
    }

    public boolean m_6254_() {
        return f_19804_.m_135370_(SADDLED);
    }

    public boolean m_7482_() {
        return false;
    }

    public boolean m_6010_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_7848_(Animal partner) {
        return false;
    }

    /** Eats a food item: heals, grows a foal and tempers an untamed horse. Whether anything was eaten. */
    protected boolean m_5994_(Player player, ItemStack stack) {
        float heal = 0;
        int grow = 0;
        int temperUp = 0;
        // Golden apples get the golden carrot's values here, while the game's horse heals 10,
        // grows 240 and gains 10 temper from one.
        if (stack.m_150930_(Items.f_42405_)) { heal = 2; grow = 20; temperUp = 3; }
        else if (MobHost.is(stack, "minecraft:sugar")) { heal = 1; grow = 30; temperUp = 3; }
        else if (MobHost.is(stack, "minecraft:hay_block")) { heal = 20; grow = 180; }
        else if (MobHost.is(stack, "minecraft:apple")) { heal = 3; grow = 60; temperUp = 3; }
        else if (MobHost.is(stack, "minecraft:golden_carrot", "minecraft:golden_apple")) {
            heal = 4; grow = 60; temperUp = 5;
            if (!m_9236_().f_46443_ && m_30614_() && m_146764_() == 0 && m_27591_()) m_27595_(player);
        }
        boolean ate = false;
        if (heal > 0 && m_21223_() < m_21233_()) { m_5634_(heal); ate = true; }
        if (m_6162_() && grow > 0) { if (!m_9236_().f_46443_) m_146758_(grow); ate = true; }
        if (temperUp > 0 && !m_30614_() && temper < 100) { if (!m_9236_().f_46443_) temper = Math.min(100, temper + temperUp); ate = true; }
        return ate;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!m_6162_() && m_30614_() && !m_6254_() && MobHost.is(held, "minecraft:saddle")) {
            if (!m_9236_().f_46443_) {
                f_19804_.m_135381_(SADDLED, true);
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        if (!held.m_41619_() && m_5994_(player, held)) {
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        if (m_6162_()) return super.m_6071_(player, hand);
        if (!m_9236_().f_46443_) player.m_7998_(this, false);
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    @Override
    public LivingEntity m_6688_() {
        if (m_6254_() && !m_20197_().isEmpty() && m_20197_().get(0) instanceof Player player) return player;
        return null;
    }

    /** The rider pressed jump with this power (0 to 100). */
    public void m_7888_(int power) {
        if (!m_6254_()) return;
        jumpPower = power >= 90 ? 1.0F : 0.4F + 0.4F * Math.max(0, power) / 90.0F;
    }

    public float m_30667_(float partial) {
        return 0.0F;
    }

    public float m_30663_(float partial) {
        return 0.0F;
    }

    public float m_30533_(float partial) {
        return 0.0F;
    }

    public void m_7199_(int power) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_30517_ > 0 && ++f_30517_ > 8) f_30517_ = 0;
        if (m_9236_().f_46443_) return;
        Entity rider = m_20197_().isEmpty() ? null : m_20197_().get(0);
        // Taming here runs on a fixed 50-tick clock and compares the roll with temper plus 5,
        // while the game's horse rolls at random moments against temper alone and rears when the
        // rider fails to tame it.
        if (rider instanceof Player player && !m_30614_() && f_19797_ % 50 == 0) {
            if (f_19796_.m_188503_(100) < temper + 5) tame(player);
            else { temper = Math.min(100, temper + 5); player.m_8127_(); }
        }
        if (m_6688_() instanceof Player player) steer(player);
    }

    /** The rider's facing and forward input drive the horse; a pending jump lifts it by its jump strength. */
    private void steer(Player player) {
        m_146922_(player.m_146908_());
        f_20883_ = m_146908_();
        double speed = m_21133_(Attributes.f_22279_);
        // Backward input keeps full speed here, while the game's horse moves backward at a quarter
        // of it.
        double forward = player.f_20902_ * speed, side = player.f_20900_ * speed * 0.5;
        double yaw = Math.toRadians(m_146908_());
        double x = side * Math.cos(yaw) - forward * Math.sin(yaw), z = forward * Math.cos(yaw) + side * Math.sin(yaw);
        Vec3 motion = m_20184_();
        double y = motion.f_82480_;
        // The jump fires even in mid-air and adds no forward push or jump-boost bonus, unlike the
        // game's horse, which jumps only from the ground.
        if (jumpPower > 0) {
            y = m_21133_(Attributes.f_22288_) * jumpPower;
            jumpPower = 0;
        }
        m_20334_(x, y, z);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Tame", m_30614_());
        tag.m_128405_("Temper", temper);
        tag.m_128379_("Saddle", m_6254_());
        if (owner != null) tag.m_128362_("Owner", owner);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_30651_(tag.m_128471_("Tame"));
        temper = tag.m_128451_("Temper");
        f_19804_.m_135381_(SADDLED, tag.m_128471_("Saddle"));
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }
}
