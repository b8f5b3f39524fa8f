// Replacement for the other mod's AspectOrbEntity, written from this mod's calls: an orb of vis that drifts to
// a nearby player and fills the first casting wand it finds on them with its aspect.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class AspectOrbEntity extends Entity {
    private static final int LIFETIME = 6000;
    private Aspect aspect;
    private int amount;

    public AspectOrbEntity(EntityType<? extends AspectOrbEntity> type, Level level) { super(type, level); }

    public AspectOrbEntity(Level level, double x, double y, double z, Aspect aspect, int amount) {
        this(TCEntities.ASPECT_ORB.get(), level);
        m_6034_(x, y, z);
        this.aspect = aspect;
        this.amount = amount;
    }

    public Aspect aspect() { return aspect; }

    public int amount() { return amount; }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (f_19797_ >= LIFETIME || aspect == null || amount <= 0) {
            m_146870_();
            return;
        }
        Player near = null;
        for (Player player : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(8), Entity::m_6084_))
            if (near == null || m_20280_(player) < m_20280_(near)) near = player;
        Vec3 motion = m_20184_().m_82490_(.9).m_82520_(0, m_20068_() ? 0 : -.02, 0);
        if (near != null) {
            Vec3 to = near.m_20182_().m_82520_(0, .5, 0).m_82546_(m_20182_());
            motion = motion.m_82549_(to.m_82541_().m_82490_(.05));
            if (to.m_82553_() < 1.2) m_6123_(near);
        }
        m_20256_(motion);
        m_6478_(MoverType.SELF, m_20184_());
    }

    /** Gives the aspect to the first casting wand the player holds or carries; the orb is used up when any fits. */
    @Override
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || !m_6084_()) return;
        for (int slot = -1; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = slot < 0 ? player.m_21205_() : player.m_150109_().m_8020_(slot);
            if (!(stack.m_41720_() instanceof CastingWandItem wand)) continue;
            int left = wand.addVis(stack, aspect, amount, true, true);
            if (left < amount) {
                amount = left;
                if (amount <= 0) m_146870_();
                return;
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        aspect = TCAspects.catalog().find(tag.m_128461_("Aspect")).orElse(null);
        amount = tag.m_128451_("Amount");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (aspect != null) tag.m_128359_("Aspect", aspect.tag());
        tag.m_128405_("Amount", amount);
    }
}
