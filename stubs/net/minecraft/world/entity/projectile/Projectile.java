// Stand-in for the game's Projectile (the game is not served here): owner, shooting, and the impact with its Forge event.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import standin.MobHost;

public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    public Entity m_19749_() {
        if (owner != null && !owner.m_213877_()) return owner;
        if (ownerId != null && m_9236_() instanceof ServerLevel level) owner = level.m_8791_(ownerId);
        return owner;
    }

    /** Sets the motion toward (x, y, z) at this speed, spread by the inaccuracy, and faces it. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        double spread = 0.0172275 * inaccuracy;
        dir = dir.m_82520_((f_19796_.m_188500_() - f_19796_.m_188500_()) * spread, (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread,
                (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread).m_82490_(velocity);
        m_20256_(dir);
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        m_146922_((float) (Math.atan2(dir.f_82479_, dir.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (Math.atan2(dir.f_82480_, horizontal) * 180.0 / Math.PI));
    }

    /** Shoots along the shooter's facing (pitch xRot, yaw yRot), adding the shooter's own motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        double x = -Math.sin(yRot * r) * Math.cos(xRot * r);
        double y = -Math.sin((xRot + roll) * r);
        double z = Math.cos(yRot * r) * Math.cos(xRot * r);
        m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 own = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(own.f_82479_, shooter.m_20096_() ? 0.0 : own.f_82480_, own.f_82481_));
    }

    /** Whether the flight can hit this entity: a living, pickable one, not the owner until the projectile has left it. */
    protected boolean m_5603_(Entity entity) {
        if (!entity.m_6084_() || !entity.m_6087_() || entity == this) return false;
        return leftOwner || entity != m_19749_();
    }

    /** One step of flight: the first hit on the path, posted as ProjectileImpactEvent and, unless cancelled, handled. */
    protected HitResult flyStep() {
        Entity owner = m_19749_();
        if (!leftOwner && (owner == null || !m_20191_().m_82381_(owner.m_20191_().m_82400_(1.0)))) leftOwner = true;
        HitResult hit = MobHost.step(this, this::m_5603_);
        if (hit != null && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) m_6532_(hit);
        return hit;
    }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) result);
        else if (result.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) result);
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
        net.minecraft.world.level.block.state.BlockState state = m_9236_().m_8055_(result.m_82425_());
        state.m_60734_().m_5581_(m_9236_(), state, result, this);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        if (leftOwner) tag.m_128379_("LeftOwner", true);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerId = tag.m_128342_("Owner");
            owner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
    }
}
