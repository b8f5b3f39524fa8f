// Stand-in for the game's Slime (the game is not served here): sizes, hopping at players, touch damage, splitting on death.
package net.minecraft.world.entity.monster;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Slime extends Mob {
    private static final EntityDataAccessor<Integer> SIZE = SynchedEntityData.m_135353_(Slime.class, EntityDataSerializers.f_135028_);
    private int jumpDelay;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        // Picks size 1, 2 or 4 on construction, where the game picks the size when a slime spawns.
        int size = 1 << f_19796_.m_188503_(3);
        m_7839_(size, true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(SIZE, 1);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        // Only a float goal and a player target here, where the game's slime uses its own hop,
        // attack and wander goals and also targets iron golems.
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
    }

    public int m_33632_() {
        return f_19804_.m_135370_(SIZE);
    }

    /** Sets the size (1 to 127); health, speed and attack grow with it. */
    public void m_7839_(int size, boolean resetHealth) {
        size = Math.max(1, Math.min(127, size));
        f_19804_.m_135381_(SIZE, size);
        base(Attributes.f_22276_, size * size);
        base(Attributes.f_22279_, 0.2F + 0.1F * size);
        base(Attributes.f_22281_, size);
        if (resetHealth) m_21153_(m_21233_());
        f_21364_ = size;
    }

    private void base(net.minecraft.world.entity.ai.attributes.Attribute attribute, double value) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance != null) instance.m_22100_(value);
    }

    protected float m_7566_() {
        AttributeInstance attack = m_21051_(Attributes.f_22281_);
        return attack == null ? m_33632_() : (float) attack.m_22135_();
    }

    protected boolean m_7483_() {
        return m_33632_() > 1;
    }

    protected ParticleOptions m_6300_() {
        return ParticleTypes.f_123753_;
    }

    /** A slime larger than the smallest hurts a player it touches. */
    @Override
    public void m_6123_(Player player) {
        if (m_7483_()) hurtTouching(player);
    }

    protected void hurtTouching(LivingEntity target) {
        if (!m_6084_()) return;
        double reach = 0.6 * m_33632_();
        if (m_20280_(target) < reach * reach && m_142582_(target))
            target.m_6469_(m_269291_().m_269333_(this), m_7566_());
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_ || !m_6084_()) return;
        LivingEntity target = m_5448_();
        // Hops by setting velocity directly every 10 to 29 ticks, where the game moves slimes
        // through its own move control.
        if (--jumpDelay <= 0) {
            jumpDelay = 10 + f_19796_.m_188503_(20);
            Vec3 dir;
            if (target != null) {
                dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
                m_146922_((float) (Math.atan2(-dir.f_82479_, dir.f_82481_) * 180.0 / Math.PI));
            } else {
                double a = f_19796_.m_188500_() * Math.PI * 2;
                dir = new Vec3(Math.cos(a), 0, Math.sin(a));
            }
            double speed = 0.1 + 0.05 * Math.min(4, m_33632_());
            m_20334_(dir.f_82479_ * speed, 0.42, dir.f_82481_ * speed);
        }
    }

    /** On death a slime larger than the smallest splits into 2 to 4 slimes of half its size. */
    @Override
    public void m_6667_(DamageSource source) {
        // Splits on death here, where the game splits on removal and also copies no-AI and
        // invulnerability to the children.
        super.m_6667_(source);
        int size = m_33632_();
        if (m_9236_().f_46443_ || size <= 1) return;
        int count = 2 + f_19796_.m_188503_(3);
        for (int i = 0; i < count; i++) {
            Entity made = m_6095_().m_20615_(m_9236_());
            if (!(made instanceof Slime child)) continue;
            child.m_7839_(size / 2, true);
            if (m_8077_()) child.m_6593_(m_7770_());
            if (m_21532_()) child.m_21530_();
            float dx = ((i % 2) - 0.5F) * size / 4.0F, dz = ((i / 2) - 0.5F) * size / 4.0F;
            child.m_7678_(m_20185_() + dx, m_20186_() + 0.5, m_20189_() + dz, f_19796_.m_188501_() * 360.0F, 0.0F);
            m_9236_().m_7967_(child);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", m_33632_() - 1);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_7839_(tag.m_128451_("Size") + 1, false);
    }
}
