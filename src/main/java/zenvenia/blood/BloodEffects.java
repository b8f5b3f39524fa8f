/*
 * Registers four beneficial mob effects that share one Effect class and pick their behaviour from
 * a kind string fixed at registration. Each kind's work runs in m_6742_ and only when the holder
 * is in a ServerLevel: vis_regeneration drops aspect orbs, synthesis heals and feeds in daylight,
 * vacuum drags nearby items toward the holder, and shock randomly damages nearby living entities
 * with a lightning visual and sound. The effect amplifier, clamped to 0..255, shortens intervals,
 * widens the pull radius or raises the shock chance.
 */
package zenvenia.blood;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.TCAspects;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.TCSounds;
import tc4revival.network.FocusEffectPacket;

import zenvenia.client.BloodEffectIcons;

/** Beneficial effects that act on their holder every tick, chosen by kind. */
public final class BloodEffects {
    /**
     * All four effects are registered under the thaumichorizons namespace.
     */
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thaumichorizons");
    /**
     * The kind string passed to each Effect must match a case label in m_6742_ exactly; a kind
     * with no case registers fine but does nothing.
     */
    public static final RegistryObject<MobEffect> VIS_REGEN = REGISTRY.register("vis_regeneration", () -> new Effect("vis_regeneration", 0x57007F));
    public static final RegistryObject<MobEffect> VACUUM = REGISTRY.register("vacuum", () -> new Effect("vacuum", 0x404040));
    public static final RegistryObject<MobEffect> SHOCK = REGISTRY.register("shock", () -> new Effect("shock", 0xAFB005));
    public static final RegistryObject<MobEffect> SYNTHESIS = REGISTRY.register("synthesis", () -> new Effect("synthesis", 0x31A420));
    private BloodEffects() {}

    /**
     * One class serves every kind; the kind string alone selects the per-tick behaviour and the
     * client icon.
     */
    private static final class Effect extends MobEffect {
        private final String kind;
        Effect(String kind, int color) { super(MobEffectCategory.BENEFICIAL, color); this.kind = kind; }
        /**
         * The icon provider gets the kind through a supplier, so one icon class can serve every
         * registered effect.
         */
        @Override public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) { consumer.accept(new BloodEffectIcons(() -> kind)); }
        /**
         * Returning true for any tick count and amplifier leaves each kind to pace itself with its
         * own modulo checks below.
         */
        @Override public boolean m_6584_(int ticks, int amplifier) { return true; }
        @Override public void m_6742_(LivingEntity target, int amplifier) {
            // Anything not running in a ServerLevel returns at once, so orbs, healing, item pulls
            // and damage only happen on the server.
            if (!(target.m_9236_() instanceof ServerLevel level)) return;
            // Negative amplifiers count as 0 and anything above 255 as 255, which keeps the
            // interval and chance arithmetic below in range.
            int boost = Math.max(0, Math.min(255, amplifier));
            switch (kind) {
                // The orb interval is 20 - 3 * boost ticks with a floor of 1: boost 0 gives one
                // orb every 20 ticks, boost 3 every 11, and boost 7 or more every tick. The aspect
                // is one of the six listed tags, chosen by m_188503_(6) as an index into the list.
                case "vis_regeneration" -> { if (target.f_19797_ % Math.max(1, 20 - 3 * boost) == 0) level.m_7967_(new AspectOrbEntity(level, target.m_20185_(), target.m_20186_(), target.m_20189_(), TCAspects.catalog().require(List.of("aer", "terra", "ignis", "aqua", "ordo", "perditio").get(level.f_46441_.m_188503_(6))), 1)); }
                // The interval is 15 - 2 * boost with a floor of 1, so boost 0 fires every 15
                // ticks and boost 7 every tick. It also needs both level checks to pass; a Player
                // additionally gets food through m_38707_(1, .5F).
                case "synthesis" -> { if (target.f_19797_ % Math.max(1, 15 - 2 * boost) == 0 && level.m_46461_() && level.m_45527_(target.m_20183_())) { target.m_5634_(.5F); if (target instanceof Player player) player.m_36324_().m_38707_(1, .5F); } }
                case "vacuum" -> {
                    // The radius grows by 2 per boost level: boost 0 pulls from 10 blocks, boost 2
                    // from 14.
                    double radius = 10 + 2.0D * boost;
                    // The inflated bounding box is only a coarse query; the filter keeps just live
                    // items whose squared distance is within radius squared, which gives a sphere.
                    for (ItemEntity item : level.m_6443_(ItemEntity.class, target.m_20191_().m_82400_(radius), entity -> entity.m_6084_() && entity.m_20280_(target) <= radius * radius)) {
                        // Pull the item toward the middle of the holder's body.
                        Vec3 difference = target.m_20182_().m_82520_(0, target.m_20206_() * .5D, 0).m_82546_(item.m_20182_());
                        // An item already at the holder's middle would give a near-zero vector
                        // that cannot be normalised, so it is skipped.
                        if (difference.m_82556_() < 1.0E-8D) continue;
                        // Each tick adds 0.1 along the unit direction to the item's existing
                        // motion, so the pull builds up over several ticks.
                        Vec3 motion = item.m_20184_().m_82549_(difference.m_82541_().m_82490_(.1D));
                        // Each axis is clamped to ±0.35, so repeated pulls cannot fling items
                        // faster than that per axis.
                        item.m_20334_(Mth.m_14008_(motion.f_82479_, -.35D, .35D), Mth.m_14008_(motion.f_82480_, -.35D, .35D), Mth.m_14008_(motion.f_82481_, -.35D, .35D));
                        item.f_19812_ = true;
                    }
                }
                case "shock" -> {
                    // The holder is excluded, and the squared distance must be at most 100, i.e.
                    // within 10 blocks.
                    for (LivingEntity victim : level.m_6443_(LivingEntity.class, target.m_20191_().m_82400_(10), entity -> entity != target && entity.m_6084_() && entity.m_20280_(target) <= 100)) {
                        // A victim is hit when a roll in 0..999 falls below 20 * (1 + boost): 2%
                        // per tick at boost 0, 10% at boost 4, and every tick from boost 49 up.
                        if (level.f_46441_.m_188503_(1000) >= 20 * (1 + boost)) continue;
                        // The damage source depends on whether the holder is a Player, with a
                        // different m_269291_ source built for each case.
                        victim.m_6469_(target instanceof Player player ? target.m_269291_().m_269075_(player) : target.m_269291_().m_269425_(), 1F);
                        // The bolt runs between the mid-heights of the holder and the victim.
                        Vec3 from = target.m_20182_().m_82520_(0, target.m_20206_() / 2.0F, 0), to = victim.m_20182_().m_82520_(0, victim.m_20206_() / 2.0F, 0);
                        FocusEffectPacket.lightning(level, from, to);
                        // The pitch is 1 plus the difference of two random floats times 0.2, which
                        // puts it between 0.8 and 1.2.
                        level.m_5594_(null, target.m_20183_(), TCSounds.ZAP.get(), SoundSource.PLAYERS, 1, 1 + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * .2F);
                    }
                }
            }
        }
    }
}
