/*
 * Stores each player's applied self-infusions as a sorted string list under DATA in persistent
 * data, and turns that list into effects and behaviour. replace writes the set: it calls
 * WarpTumor.release, strips effects it had recorded as granted, writes the new list, then calls
 * refresh and BodyNetwork.sync. effect records every effect id it grants under Effects, so later
 * removal can tell its own grants from others. The living tick drives climbing, taint stripping,
 * food, air and a refresh every 30 ticks. Death clears the set, a non-death clone copies it, and
 * login, respawn and dimension change call BodyNetwork.sync.
 */
package zenvenia.vat;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class SelfInfusions {
    public static final String DATA = "thaumichorizons:self_infusions";
    /**
     * Whitelist of infusion names: read drops, and write filters out, any name not in this set.
     */
    public static final Set<String> TYPES = Set.of(
        "quicksilver_limbs",
        "awake_blood",
        "diamond_skin",
        "silverwood_heart",
        "photosynthetic_skin",
        "amphibious",
        "spider_climb",
        "chameleon_skin",
        "warped_tumor",
        "morphic_fingers"
    );

    /**
     * Returns names in stored order with unknown and duplicate entries dropped; a missing Applied
     * list gives an empty set. The result is a new mutable set, which callers such as the icon
     * item add to.
     */
    public static Set<String> read(CompoundTag data) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (Tag t : data.m_128437_("Applied", Tag.TAG_STRING)) {
            String name = t.m_7916_(); if (TYPES.contains(name)) names.add(name);
        }
        return names;
    }

    /**
     * Builds a fresh tag holding only Applied, filtered, deduplicated and sorted. For example
     * [spider_climb, amphibious, spider_climb] becomes [amphibious, spider_climb]. Other keys
     * under DATA, such as Effects or the disabled flags, are not part of this tag.
     */
    public static CompoundTag write(Collection<String> types) {
        CompoundTag tag = new CompoundTag(); ListTag list = new ListTag();
        types.stream().filter(TYPES::contains).distinct().sorted().forEach(t -> list.add(StringTag.m_129297_(t)));
        tag.m_128365_("Applied", list); return tag;
    }

    public static boolean has(Player p, String t) {
        return read(p.getPersistentData().m_128469_(DATA)).contains(t);
    }

    /**
     * The old Effects list must be read before DATA is overwritten, because the tag from write has
     * no Effects list; refresh then re-grants and re-records effects for the new set.
     */
    public static void replace(Player p, Collection<String> types) {
        WarpTumor.release(p);
        CompoundTag old = p.getPersistentData().m_128469_(DATA);
        // Drop only the endless ambient effects that were granted by the infusions themselves
        for (Tag t : old.m_128437_("Effects", Tag.TAG_STRING)) {
            MobEffect e = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.m_135820_(t.m_7916_()));
            MobEffectInstance active = e == null ? null : p.m_21124_(e);
            // The amplifier must also be 0, so a stronger instance of the same effect from another
            // source is kept.
            if (active != null && active.m_267577_() && active.m_19564_() == 0 && active.m_19571_()) p.m_21195_(e);
        }
        p.getPersistentData().m_128365_(DATA, write(types));
        refresh(p); BodyNetwork.sync(p);
    }

    /**
     * Grants e at amplifier 0 with duration -1 and no particles, and with an empty curative list
     * so curative items do not remove it. It does nothing when the player already has a
     * higher-amplifier or never-ending instance, so it never downgrades one. The effect id is
     * appended to Effects once, as a string tag.
     */
    private static void effect(Player p, MobEffect e) {
        MobEffectInstance active = p.m_21124_(e);
        if (active != null && (active.m_19564_() > 0 || active.m_267577_())) return;
        MobEffectInstance instance = new MobEffectInstance(e, -1, 0, true, false); instance.setCurativeItems(List.of()); p.m_7292_(instance);
        CompoundTag data = p.getPersistentData().m_128469_(DATA);
        ListTag owned = data.m_128437_("Effects", Tag.TAG_STRING);
        StringTag id = StringTag.m_129297_(ForgeRegistries.MOB_EFFECTS.getKey(e).toString());
        if (!owned.contains(id)) owned.add(id);
        data.m_128365_("Effects", owned);
    }

    /**
     * Runs WarpTumor.absorb first, then tops up the effects for each held infusion. Because effect
     * skips instances that already exist at that strength, repeated calls only fill in missing
     * effects. quicksilver_limbs grants two effects, and chameleon_skin's effect is skipped while
     * InvisibleDisabled is set.
     */
    public static void refresh(Player p) {
        WarpTumor.absorb(p);
        if (has(p, "quicksilver_limbs")) {
            effect(p, MobEffects.f_19603_);
            effect(p, MobEffects.f_19596_);
        }
        if (has(p, "awake_blood")) effect(p, MobEffects.f_19605_);
        if (has(p, "diamond_skin")) effect(p, MobEffects.f_19606_);
        if (has(p, "chameleon_skin")) {
            if (!p.getPersistentData().m_128469_(DATA).m_128471_("InvisibleDisabled")) effect(p, MobEffects.f_19609_);
        }
    }

    /**
     * Action 0 flips ClimbDisabled for spider_climb, action 1 flips InvisibleDisabled for
     * chameleon_skin, and action 2 opens the morphic fingers menu. It returns false and changes
     * nothing on the client, for dead or spectating players, or when the player lacks the
     * infusion. Any other action maps to the empty key, which read never returns, so it fails.
     */
    public static boolean toggle(Player p, int action) {
        if (p.m_9236_().f_46443_ || !p.m_6084_() || p.m_5833_()) return false;
        if (action == 2) {
            // The menu opens only for a ServerPlayer with morphic_fingers whose f_36096_ is the
            // same object as f_36095_.
            if (!(p instanceof ServerPlayer sp) || !has(p, "morphic_fingers") || p.f_36096_ != p.f_36095_) return false;
            NetworkHooks.openScreen(sp, new SimpleMenuProvider((i, inv, q) -> new MorphicFingersMenu(i, inv), Component.m_237115_("container.thaumichorizons.fingers")), buf -> {});
            return true;
        }
        String key = action == 0 ? "spider_climb" : action == 1 ? "chameleon_skin" : "";
        if (!has(p, key)) return false;
        CompoundTag data = p.getPersistentData().m_128469_(DATA);
        String flag = action == 0 ? "ClimbDisabled" : "InvisibleDisabled";
        data.m_128379_(flag, !data.m_128471_(flag));
        if (action == 1) {
            // Turning invisibility off removes only an instance matching what effect grants;
            // turning it back on grants it again through effect.
            if (data.m_128471_(flag)) {
                MobEffectInstance active = p.m_21124_(MobEffects.f_19609_);
                if (active != null && active.m_267577_() && active.m_19564_() == 0 && active.m_19571_()) p.m_21195_(MobEffects.f_19609_);
            } else effect(p, MobEffects.f_19609_);
        }
        BodyNetwork.sync(p); return true;
    }

    /**
     * Overwrites vertical speed while keeping horizontal speed. When f_19862_ is set, the speed is
     * 0.2 upward, or 0 while m_6144_ holds. Otherwise a box wider than the player is tested for
     * collisions, and a hit sets -0.15, a slow slide. For a width of 0.6, r is 0.4, so the box is
     * 0.8 wide and reaches 90% of the height. Fall distance is reset each time.
     */
    public static void climb(Player p) {
        if (!p.m_6084_() || p.m_5833_() || !has(p, "spider_climb") || p.getPersistentData().m_128469_(DATA).m_128471_("ClimbDisabled")) return;
        double y;
        if (p.f_19862_) y = p.m_6144_() ? 0.0 : 0.2;
        else {
            double r = p.m_20205_() / 1.5;
            AABB box = new AABB(p.m_20185_() - r, p.m_20186_(), p.m_20189_() - r,
                p.m_20185_() + r, p.m_20186_() + p.m_20206_() * 0.9, p.m_20189_() + r);
            if (!p.m_9236_().m_186434_(p, box).iterator().hasNext()) return;
            y = p.m_6144_() ? 0.0 : -0.15;
        }
        Vec3 v = p.m_20184_();
        p.m_20334_(v.f_82479_, y, v.f_82481_);
        p.f_19789_ = 0;
    }

    public static void tick(Player p) {
        // climb runs before the side check, so it also runs on the client; everything after it
        // runs on the server and only for living players.
        climb(p); if (p.m_9236_().f_46443_ || !p.m_6084_()) return;
        // Iterates over a copy because effects are removed and re-added inside the loop.
        if (has(p, "silverwood_heart")) for (MobEffectInstance e : List.copyOf(p.m_21220_())) {
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_());
            boolean taint = e.m_19544_() == MobEffects.f_19614_ || e.m_19544_() == MobEffects.f_19615_
                || id != null && id.m_135827_().equals("thaumcraft") && Set.of("infectious_vis_exhaust", "vis_exhaust", "thaumarhia", "flux_taint").contains(id.m_135815_());
            // Each tick, a finite taint-like effect is replaced by one lasting one tick less at
            // amplifier 0, copying the two display flags and the curative items. For example,
            // duration 100 at amplifier 2 becomes duration 99 at amplifier 0, and at duration 1
            // the effect is simply removed. Never-ending instances are left alone.
            if (taint && !e.m_267577_()) {
                p.m_21195_(e.m_19544_());
                if (e.m_19557_() > 1) {
                    MobEffectInstance reduced = new MobEffectInstance(e.m_19544_(), e.m_19557_() - 1,
                        0, false, e.m_19572_(), e.m_19575_());
                    reduced.setCurativeItems(e.getCurativeItems());
                    p.m_7292_(reduced);
                }
            }
        }
        // Every 200 ticks, when m_46461_ holds and m_45527_ holds for the player's block, m_38707_
        // adds 1 food and 0 saturation.
        if (has(p, "photosynthetic_skin") && p.f_19797_ % 200 == 0 && p.m_9236_().m_46461_() && p.m_9236_().m_45527_(p.m_20183_())) p.m_36324_().m_38707_(1, 0);
        // Air is held at 300 while m_20069_ holds.
        if (has(p, "amphibious") && p.m_20069_()) p.m_20301_(300);
        // An infusion effect removed by other means comes back within 30 ticks.
        if (p.f_19797_ % 30 == 0) refresh(p);
    }

    @SubscribeEvent
    public static void livingTick(LivingEvent.LivingTickEvent e) {
        if (e.getEntity() instanceof Player p) tick(p);
    }

    @SubscribeEvent
    public static void taintDamage(LivingHurtEvent e) {
        // For silverwood_heart holders, a hurt event whose damage type is thaumcraft:taint is set
        // to zero and cancelled.
        if (e.getEntity() instanceof Player p && has(p, "silverwood_heart") && e.getSource().m_276093_(ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.parse("thaumcraft:taint")))) {
            e.setAmount(0); e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone e) {
        // Only non-death clones copy DATA, as an m_6426_ copy; after a death, died has already
        // emptied the set.
        if (!e.isWasDeath()) {
            e.getEntity().getPersistentData().m_128365_(DATA, e.getOriginal().getPersistentData().m_128469_(DATA).m_6426_());
            refresh(e.getEntity());
        }
    }

    /**
     * LOWEST priority lets other handlers cancel the death first, and a cancelled event does not
     * reach this handler, so infusions are cleared only for deaths that go ahead.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void died(LivingDeathEvent e) {
        if (e.getEntity() instanceof Player p && !p.m_9236_().f_46443_) { replace(p, Set.of()); }
    }
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) { BodyNetwork.sync(e.getEntity()); }
    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent e) { BodyNetwork.sync(e.getEntity()); }
    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) { BodyNetwork.sync(e.getEntity()); }
}
