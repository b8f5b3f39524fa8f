// Stand-in for the game's ThrownPotion (the game is not served here): splashes its item's effects on the living around where it lands.
package net.minecraft.world.entity.projectile;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import standin.MobHost;

/**
 * Splash effects only, with no water or lingering handling; added effects drop the game's ambient
 * and visible flags, and targets need only be alive.
 */
public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    public ThrownPotion(Level level, LivingEntity shooter) {
        super(EntityType.f_20486_, shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return MobHost.stack("minecraft:splash_potion", 1).m_41720_();
    }

    @Override
    protected float m_7139_() {
        return 0.05F;
    }

    /** Each living entity within 4 blocks gets the effects, scaled by nearness (full on the one hit directly). */
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (m_9236_().f_46443_) return;
        List<MobEffectInstance> effects = PotionUtils.m_43547_(m_7846_());
        Entity direct = result instanceof EntityHitResult hit ? hit.m_82443_() : null;
        Entity owner = m_19749_();
        for (LivingEntity living : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82377_(4.0, 2.0, 4.0), LivingEntity::m_6084_)) {
            double distance = m_20280_(living);
            if (distance >= 16.0) continue;
            double near = living == direct ? 1.0 : 1.0 - Math.sqrt(distance) / 4.0;
            for (MobEffectInstance effect : effects) {
                if (effect.m_19544_().m_8093_()) {
                    effect.m_19544_().m_19461_(this, owner, living, effect.m_19564_(), near);
                } else {
                    int duration = (int) (near * effect.m_19557_() + 0.5);
                    if (duration > 20) living.m_147207_(new MobEffectInstance(effect.m_19544_(), duration, effect.m_19564_()), owner);
                }
            }
        }
        // Always event 2002 with data 0; the game passes the potion colour.
        m_9236_().m_46796_(2002, m_20183_(), 0);
        m_146870_();
    }
}
