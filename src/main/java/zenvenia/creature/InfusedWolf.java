/*
 * Covers several wolf types. SEAWOLF gets a water path cost, and while m_20069_ holds it gets a
 * forward push and m_20301_(300). LUNAR_WOLF, on the server and while m_46461_ is false,
 * periodically adds one vis of each primal aspect to the held wand and the necklace amulet of
 * every player in a box around it. NETHER_HOUND tries breatheFire every tick, which spawns an
 * ember only when a ray of up to 7 blocks along its look direction reaches its current target.
 */
package zenvenia.creature;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EmberEntity;
import tc4revival.content.TCSounds;
import tc4revival.content.VisAmuletItem;

import zenvenia.Horizons;

import top.theillusivec4.curios.api.CuriosApi;

public final class InfusedWolf extends Wolf {
    private long nextFireSound;
    /**
     * The WATER path cost of 0 is set only when the constructor's type argument is SEAWOLF.
     */
    public InfusedWolf(EntityType<? extends Wolf> type, Level level) { super(type, level); if (type == Horizons.SEAWOLF.get()) m_21441_(BlockPathTypes.WATER, 0); }
    public boolean lunar() { return m_6095_() == Horizons.LUNAR_WOLF.get(); }
    @Override public boolean m_5825_() { return m_6095_() == Horizons.NETHER_HOUND.get() || super.m_5825_(); }
    /**
     * Brightness is clamped to 0..1 and 7 - 4 * brightness is truncated, giving 7 at 0, 5 at 0.5
     * and 3 at 1. The outer clamp keeps the result within 3..7.
     */
    public static int lunarInterval(float brightness) { return Math.max(3, Math.min(7, (int)(7 - Math.max(0, Math.min(1, brightness)) * 4))); }
    public static void chargePlayer(Player player) {
        if (player.m_9236_().f_46443_) return;
        charge(player.m_21205_());
        // Only slot 0 of the necklace handler is charged, and only if the handler has at least one
        // slot.
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> inv.getStacksHandler("necklace").ifPresent(h -> { if (h.getStacks().getSlots() > 0) chargeAmulet(h.getStacks().getStackInSlot(0)); }));
        player.m_150109_().m_6596_();
    }
    /**
     * Items that are not a CastingWandItem are left untouched. A wand receives 1 of each primal
     * aspect per call.
     */
    private static void charge(ItemStack stack) { if (stack.m_41720_() instanceof CastingWandItem wand) for (Aspect primal : TCAspects.catalog().primals()) wand.addVis(stack, primal, 1, false, true); }
    private static void chargeAmulet(ItemStack stack) { if (stack.m_41720_() instanceof VisAmuletItem amulet) for (Aspect primal : TCAspects.catalog().primals()) amulet.addVis(stack, primal, 1, false, true); }
    @Override public void m_8107_() {
        super.m_8107_();
        if (!m_6084_()) return;
        if (m_6095_() == Horizons.SEAWOLF.get() && m_20069_()) { m_19920_(.025F, new Vec3(0, 0, 1)); m_20301_(300); }
        if (m_9236_().f_46443_) return;
        // The box reaches 5 blocks from the wolf in every direction. With brightness 1 the
        // interval is 3, so nearby players are charged on every third tick.
        if (lunar() && !m_9236_().m_46461_() && f_19797_ % lunarInterval(m_9236_().m_46940_()) == 0)
            for (var player : m_9236_().m_45976_(Player.class, new AABB(m_20185_() - 5, m_20186_() - 5, m_20189_() - 5, m_20185_() + 5, m_20186_() + 5, m_20189_() + 5))) chargePlayer(player);
        if (m_6095_() == Horizons.NETHER_HOUND.get()) breatheFire();
    }
    public boolean breatheFire() {
        if (m_9236_().f_46443_ || !m_6084_() || m_6095_() != Horizons.NETHER_HOUND.get()) return false;
        // The attack target is preferred. m_21188_ is the fallback, and allies rejected by m_7307_
        // are never fired upon.
        LivingEntity target = m_5448_() != null ? m_5448_() : m_21188_();
        if (target == null || !target.m_6084_() || m_7307_(target)) return false;
        Vec3 start = m_146892_(), end = start.m_82549_(m_20154_().m_82490_(7));
        BlockHitResult block = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // A block hit cuts the ray short, so the entity search below cannot reach past the first
        // collider.
        if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
        // The search box is the wolf's box stretched along the ray and grown by 1. Only living
        // entities passing m_6087_ count, and if another one is hit before the target, no fire is
        // breathed.
        EntityHitResult hit = ProjectileUtil.m_37304_(m_9236_(), this, start, end, m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1), entity -> entity instanceof LivingEntity && entity.m_6087_());
        if (hit == null || hit.m_82443_() != target) return false;
        EmberEntity ember = new EmberEntity(m_9236_(), this, 8, 1, 1, 20);
        // The ember is stepped forward once by its own motion before it is added to the level.
        ember.m_146884_(ember.m_20182_().m_82549_(ember.m_20184_()));
        if (!m_9236_().m_7967_(ember)) return false;
        // The sound plays at most once per 10 game ticks, tracked by nextFireSound, even though an
        // ember spawns on every successful call.
        if (m_9236_().m_46467_() >= nextFireSound) { m_5496_(TCSounds.FIRE_LOOP.get(), .33F, 2); nextFireSound = m_9236_().m_46467_() + 10; }
        return true;
    }
}
