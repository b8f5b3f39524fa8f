/*
 * A primed charge that remembers who lit it by UUID and saves that UUID under Igniter. It explodes
 * through AlchemiteExplosion instead of the vanilla blast, and only on a server level.
 */
package zenvenia.alchemy;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;

public final class AlchemiteEntity extends PrimedTnt {
    private UUID igniter;
    public AlchemiteEntity(EntityType<? extends AlchemiteEntity> t, Level l) { super(t, l); }
    /**
     * Centers the charge at the given point, gives it a 0.02 push in a random sideways direction
     * and 0.2 upward, and sets an 80-tick fuse. A null igniter leaves any earlier UUID in place.
     */
    public void ignite(double x, double y, double z, LivingEntity e) { m_6034_(x, y, z); if (e != null) igniter = e.m_20148_(); double a = f_19796_.m_188500_() * Math.PI * 2; m_20334_(-Math.sin(a)*0.02, 0.2, -Math.cos(a)*0.02); m_32085_(80); }
    /**
     * Looked up again on every call. Returns null on the client, when no igniter is stored, or
     * when that entity is gone or not living.
     */
    @Override public LivingEntity m_19749_() { return igniter != null && m_9236_() instanceof ServerLevel l && l.m_8791_(igniter) instanceof LivingEntity e ? e : null; }
    @Override protected void m_32103_() { if (m_9236_() instanceof ServerLevel l) new AlchemiteExplosion(l, this).detonate(); }
    @Override protected void m_7380_(CompoundTag t) { super.m_7380_(t); if (igniter != null) t.m_128362_("Igniter", igniter); }
    /**
     * A missing tag clears the igniter rather than keeping a stale one.
     */
    @Override protected void m_7378_(CompoundTag t) { super.m_7378_(t); igniter = t.m_128403_("Igniter") ? t.m_128342_("Igniter") : null; }
}
