// Stand-in for the game's AbstractArrow (the game is not served here): flies, hurts the first entity on its path by speed, sticks in blocks, is picked up.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Simplified arrow: crit is a plain field rather than synced data, an arrow in the ground never
 * checks whether its block is gone, and saving leaves out life, shake and piercing.
 */
public abstract class AbstractArrow extends Projectile {
    public AbstractArrow.Pickup f_36705_ = Pickup.DISALLOWED;
    public int f_36706_;
    private double baseDamage = 2.0;
    private boolean crit;
    private int knockback;
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    @Override
    protected void m_8097_() {
    }

    protected abstract ItemStack m_7941_();

    public void m_36781_(double damage) {
        baseDamage = damage;
    }

    public void m_36762_(boolean crit) {
        this.crit = crit;
    }

    public void m_36735_(int knockback) {
        this.knockback = knockback;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36706_ > 0) f_36706_--;
        if (inGround) {
            if (!m_9236_().f_46443_ && ++life >= 1200) m_146870_();
            return;
        }
        HitResult hit = flyStep();
        if (m_213877_() || inGround) return;
        Vec3 motion = m_20184_();
        Vec3 next = m_20182_().m_82549_(motion);
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        m_20256_(motion.m_82490_(m_20069_() ? 0.6 : 0.99).m_82520_(0, m_20068_() ? 0 : -0.05, 0));
    }

    /** Damage is the speed times the base damage, rounded up (crits add a little); the arrow is used up on a living target. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        int damage = (int) Math.ceil(Math.min(m_20184_().m_82553_() * baseDamage, Integer.MAX_VALUE));
        if (crit) damage += f_19796_.m_188503_(damage / 2 + 2);
        Entity owner = m_19749_();
        if (m_6060_()) target.m_20254_(5);
        if (target.m_6469_(m_269291_().m_269418_(this, owner == null ? this : owner), damage)) {
            if (target instanceof LivingEntity living) {
                if (knockback > 0) {
                    // Knockback here ignores the target's knockback resistance, which the game
                    // scales it by.
                    Vec3 push = m_20184_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(knockback * 0.6);
                    living.m_5997_(push.f_82479_, 0.1, push.f_82481_);
                }
                m_7761_(living);
            }
            m_146870_();
        } else {
            // A blocked hit only reverses and slows the arrow; the game also turns it around and
            // may drop or remove it.
            m_20256_(m_20184_().m_82490_(-0.1));
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        Vec3 at = result.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
        crit = false;
        f_36706_ = 7;
    }

    protected void m_7761_(LivingEntity target) {
    }

    /** A player touching an arrow stuck in the ground takes its pickup item when pickup is allowed. */
    @Override
    public void m_6123_(Player player) {
        // Shake time is not checked, so pickup can happen right after landing, unlike the game.
        if (m_9236_().f_46443_ || !inGround || !m_6084_()) return;
        boolean take = f_36705_ == Pickup.ALLOWED && player.m_150109_().m_36054_(m_7941_())
                || f_36705_ == Pickup.CREATIVE_ONLY && player.m_150110_().f_35937_;
        if (take) m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", inGround);
        tag.m_128344_("pickup", (byte) f_36705_.ordinal());
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("crit", crit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inGround = tag.m_128471_("inGround");
        f_36705_ = Pickup.values()[Math.max(0, Math.min(2, tag.m_128445_("pickup")))];
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        crit = tag.m_128471_("crit");
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
