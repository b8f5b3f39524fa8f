/*
 * Server-side event handlers give creatures behaviour for the infusions that CreatureInfusions.has
 * reports. A runic charge, stored in the entity's infusion tag and clamped to 0 to 6, is raised by
 * tick and spent by shield to soak up damage. tick also makes shock-skinned mobs zap a target
 * every 30 ticks. attack cancels damage with a certain tag for ender-heart entities and moves them
 * with teleport, and poison adds an effect to anything hit by an eldritch-fanged attacker.
 * interact bottles a portable mob hit with a casting wand, or toggles sitting on a loyal mob for
 * its owner.
 */
package zenvenia.vat;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import tc4revival.content.CastingWandItem;
import tc4revival.content.TCSounds;
import tc4revival.network.FocusEffectPacket;
import tc4revival.network.RunicHitPacket;
import tc4revival.network.TCNetwork;

import zenvenia.containment.CreatureJar;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class CreatureInfusionEvents {
    public static float charge(LivingEntity entity) {
        float value = entity.getPersistentData().m_128469_(CreatureInfusions.DATA).m_128457_("RunicCharge");
        // A NaN or infinite value reads as 0, and anything else is clamped, so 7.5 reads as 6 and
        // -1 reads as 0.
        return Float.isFinite(value) ? Math.max(0.0F, Math.min(6.0F, value)) : 0.0F;
    }

    /**
     * Clamps again on write and then stores the compound back under DATA, so a compound that was
     * only just created for a missing key is attached to the entity.
     */
    private static void charge(LivingEntity entity, float value) {
        CompoundTag tag = entity.getPersistentData().m_128469_(CreatureInfusions.DATA);
        tag.m_128350_("RunicCharge", Math.max(0.0F, Math.min(6.0F, value)));
        entity.getPersistentData().m_128365_(CreatureInfusions.DATA, tag);
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Only mobs in a server level take part, so players and client copies are skipped.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !(entity instanceof Mob mob)) {
            return;
        }
        // One point every 100 ticks, so a creature with no charge reaches the cap of 6 after 600
        // ticks.
        if (CreatureInfusions.has(entity, "runic_hide") && entity.f_19797_ % 100 == 0) {
            charge(entity, charge(entity) + 1.0F);
        }
        if (CreatureInfusions.has(entity, "shock_skin") && entity.f_19797_ % 30 == 0) {
            LivingEntity target = entity.m_21188_();
            // The target comes from m_21188_ first, and m_5448_ is used only when that is null or
            // no longer alive.
            if (target == null || !target.m_6084_()) {
                target = mob.m_5448_();
            }
            // The target must be in the same level, because the lightning effect is drawn between
            // the two bounding-box centres in that level.
            if (target != null && target.m_6084_() && target.m_9236_() == level) {
                target.m_6469_(entity.m_269291_().m_269104_(entity, entity), 1.0F);
                FocusEffectPacket.lightning(level, entity.m_20191_().m_82399_(), target.m_20191_().m_82399_());
                // Subtracting two random floats in [0, 1) and scaling by 0.2 gives a pitch between
                // 0.8 and 1.2; for example 0.7 - 0.2 = 0.5 gives 1.1.
                entity.m_5496_(TCSounds.ZAP.get(), 1.0F, 1.0F + (entity.m_217043_().m_188501_() - entity.m_217043_().m_188501_()) * 0.2F);
            }
        }
    }

    /**
     * Picks a random spot, lets EntityTeleportEvent listeners cancel or move it, rejects it if any
     * of three level checks on the block fails, then tries the move. Returns whether the entity
     * actually moved.
     */
    public static boolean teleport(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        RandomSource random = entity.m_217043_();
        // (r - 0.5) * 64 spans -32 to 32; for example r = 0.75 gives +16. The y offset spans -32
        // to 31.
        double x = entity.m_20185_() + (random.m_188500_() - 0.5) * 64.0;
        double y = entity.m_20186_() + (random.m_188503_(64) - 32);
        double z = entity.m_20189_() + (random.m_188500_() - 0.5) * 64.0;
        EntityTeleportEvent.EnderEntity event = new EntityTeleportEvent.EnderEntity(entity, x, y, z);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        BlockPos target = BlockPos.m_274561_(event.getTargetX(), event.getTargetY(), event.getTargetZ());
        if (!level.m_46805_(target) || level.m_151570_(target) || !level.m_6857_().m_61937_(target)) {
            return false;
        }
        Vec3 origin = entity.m_20182_();
        // Uses the event's target coordinates rather than x, y and z, because a listener may have
        // changed them.
        boolean teleported = entity.m_20984_(event.getTargetX(), event.getTargetY(), event.getTargetZ(), true);
        if (teleported) {
            // The sound is played twice: once through the level at the old position, and once from
            // the entity at its new position.
            level.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_11852_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            entity.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
        }
        return teleported;
    }

    @SubscribeEvent
    public static void attack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) {
            return;
        }
        // The attack is cancelled even when teleport returns false, so damage with this tag never
        // lands on an ender-heart entity.
        if (CreatureInfusions.has(entity, "ender_heart") && event.getSource().m_269533_(DamageTypeTags.f_268524_)) {
            event.setCanceled(true);
            teleport(entity);
        }
    }

    @SubscribeEvent
    public static void poison(LivingDamageEvent event) {
        // Skips the client side and hits that deal nothing, so a fully absorbed hit applies no
        // effect.
        if (event.getEntity().m_9236_().f_46443_ || event.getAmount() <= 0.0F) {
            return;
        }
        if (event.getSource().m_7640_() instanceof LivingEntity attacker && CreatureInfusions.has(attacker, "eldritch_fangs")) {
            // 40 ticks is two seconds at 20 ticks per second, with amplifier 0.
            event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19614_, 40, 0));
        }
    }

    /**
     * Low priority lets this handler see the amount after handlers at normal priority have changed
     * it.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void shield(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();
        // The four listed damage types pass through the shield untouched.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !CreatureInfusions.has(entity, "runic_hide") || source.m_276093_(DamageTypes.f_268722_) || source.m_276093_(DamageTypes.f_268493_) || source.m_276093_(DamageTypes.f_268724_) || source.m_276093_(DamageTypes.f_268441_) || event.getAmount() <= 0.0F) {
            return;
        }
        // Soaks up as much as the charge allows: with charge 4 and damage 6.5, the entity takes
        // 2.5 and the charge drops to 0; with charge 6 and damage 2, nothing gets through and 4
        // remains.
        float absorbed = Math.min(charge(entity), event.getAmount());
        if (absorbed <= 0.0F) {
            return;
        }
        charge(entity, charge(entity) - absorbed);
        event.setAmount(event.getAmount() - absorbed);
        // Tells clients what hit the shield: -2 and -3 mark two specific damage types, otherwise
        // the causing entity's id is sent, or -1 if there is none.
        int sourceId = source.m_276093_(DamageTypes.f_268671_) ? -2 : source.m_276093_(DamageTypes.f_268659_) ? -3 : source.m_7639_() != null ? source.m_7639_().m_19879_() : -1;
        TCNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), new RunicHitPacket(entity.m_19879_(), sourceId));
        entity.m_5496_(TCSounds.RUNIC_SHIELD_EFFECT.get(), 1.0F, 1.0F);
    }

    @SubscribeEvent
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Mob target)) {
            return;
        }
        if (CreatureInfusions.has(target, "portability") && event.getItemStack().m_41720_() instanceof CastingWandItem) {
            // The interaction is cancelled on both sides before the permission checks, so the
            // wand's normal use never runs on a portable mob, even when bottling is refused.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
            if (!(event.getEntity() instanceof ServerPlayer player) || !player.m_36326_() || !player.m_9236_().m_7966_(player, target.m_20183_())) {
                return;
            }
            ItemStack bottle = CreatureJar.bottle(target);
            // An empty stack from CreatureJar.bottle means the mob cannot be bottled, and it stays
            // in the world.
            if (bottle.m_41619_()) {
                return;
            }
            ItemEntity drop = new ItemEntity(target.m_9236_(), target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), bottle);
            // The mob is removed only after its bottle has been added to the world, so a failed
            // spawn does not lose the creature. A leashed mob first goes through m_21455_(true,
            // true).
            if (target.m_9236_().m_7967_(drop)) {
                if (target.m_21523_()) {
                    target.m_21455_(true, true);
                }
                target.m_146870_();
            }
        } else if (CreatureInfusions.has(target, "instilled_loyalty") && target.getPersistentData().m_128469_(CreatureInfusions.DATA).m_128403_("Owner") && target.getPersistentData().m_128469_(CreatureInfusions.DATA).m_128342_("Owner").equals(event.getEntity().m_20148_())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
            if (!event.getLevel().f_46443_) {
                // The toggle runs only on the server. Clearing the target and stopping navigation
                // makes the new sit or follow state take hold at once, and the player is shown a
                // message for the new state.
                CompoundTag tag = target.getPersistentData().m_128469_(CreatureInfusions.DATA);
                tag.m_128379_("Sitting", !tag.m_128471_("Sitting"));
                target.m_6710_(null);
                target.m_21573_().m_26573_();
                event.getEntity().m_5661_(Component.m_237110_(tag.m_128471_("Sitting") ? "thaumichorizons.loyal.wait" : "thaumichorizons.loyal.follow", target.m_7755_()), true);
            }
        }
    }
}
