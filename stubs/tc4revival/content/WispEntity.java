// Replacement for the other mod's WispEntity, written from this mod's calls: a floating wisp of one aspect.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WispEntity extends FlyingMob {
    private String aspectTag = "";

    public WispEntity(EntityType<? extends WispEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 22).m_22268_(Attributes.f_22281_, 3);
    }

    public String aspectTag() { return aspectTag; }

    public void setAspectTag(String tag) { aspectTag = tag == null ? "" : tag; }

    /** Drifts slowly in a random direction, turning now and then. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (f_19797_ % 40 == 0) {
            m_20256_(new Vec3(f_19796_.m_188500_() - .5, f_19796_.m_188500_() - .5, f_19796_.m_188500_() - .5).m_82490_(.1));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Type", aspectTag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setAspectTag(tag.m_128461_("Type"));
    }
}
