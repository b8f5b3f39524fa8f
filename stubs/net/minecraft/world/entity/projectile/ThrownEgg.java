// Stand-in for the game's ThrownEgg (the game is not served here): a thrown egg that may hatch a chick where it lands.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import standin.MobHost;

public class ThrownEgg extends ThrowableItemProjectile {
    public ThrownEgg(EntityType<? extends ThrownEgg> type, Level level) {
        super(type, level);
    }

    public ThrownEgg(Level level, LivingEntity shooter) {
        super(EntityType.f_20483_, shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return MobHost.stack("minecraft:egg", 1).m_41720_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        result.m_82443_().m_6469_(m_269291_().m_269390_(this, m_19749_()), 0.0F);
    }

    /** One throw in eight hatches a chick (one in 32 of those hatches four); the egg is gone. */
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (m_9236_().f_46443_) return;
        if (f_19796_.m_188503_(8) == 0) {
            int count = f_19796_.m_188503_(32) == 0 ? 4 : 1;
            for (int i = 0; i < count; i++) {
                Entity made = EntityType.f_20555_.m_20615_(m_9236_());
                if (!(made instanceof Chicken chick)) continue;
                chick.m_146762_(-24000);
                chick.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), 0.0F);
                m_9236_().m_7967_(chick);
            }
        }
        m_9236_().m_7605_(this, (byte) 3);
        m_146870_();
    }
}
