// Replacement for the other mod's EmberEntity, written from this mod's calls: a short-lived ember shot along its
// owner's look that burns and hurts the living things it touches.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EmberEntity extends Entity {
    private LivingEntity owner;
    private int duration = 20;
    private float damage = 1;
    private int fireSeconds = 1;

    public EmberEntity(EntityType<? extends EmberEntity> type, Level level) { super(type, level); }

    /**
     * An ember at the owner's eyes flying along its look: lives duration ticks, deals damage on touch, spreads
     * by spread tenths of a block per tick of random drift, and sets targets burning for fireTicks.
     */
    public EmberEntity(Level level, LivingEntity owner, int duration, int damage, int spread, int fireTicks) {
        this(TCEntities.EMBER.get(), level);
        this.owner = owner;
        this.duration = duration;
        this.damage = damage;
        this.fireSeconds = Math.max(1, fireTicks / 20);
        Vec3 look = owner.m_20154_();
        Vec3 jitter = new Vec3(f_19796_.m_188500_() - .5, f_19796_.m_188500_() - .5, f_19796_.m_188500_() - .5).m_82490_(.03 * spread);
        m_146884_(owner.m_146892_().m_82549_(look.m_82490_(.5)));
        m_20256_(look.m_82549_(jitter).m_82490_(.8));
        m_20242_(true);
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_6478_(MoverType.SELF, m_20184_());
        if (m_9236_().f_46443_) return;
        if (f_19797_ > duration) {
            m_146870_();
            return;
        }
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(.3), e -> e != owner && e.m_6084_())) {
            target.m_20254_(fireSeconds);
            target.m_6469_(m_269291_().m_269390_(this, owner), damage);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        duration = tag.m_128451_("Duration");
        damage = tag.m_128457_("Damage");
        fireSeconds = tag.m_128451_("Fire");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Duration", duration);
        tag.m_128350_("Damage", damage);
        tag.m_128405_("Fire", fireSeconds);
    }
}
