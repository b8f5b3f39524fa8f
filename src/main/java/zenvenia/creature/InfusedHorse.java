/*
 * Serves several custom horse types in one class and branches on the registered entity type. Only
 * the type for which ender() holds keeps the inherited breeding, food, taming checks and sounds.
 * The other types return fixed SoundEvents and MobType.f_21641_, and pass on interaction unless
 * m_30614_ is true. refreshStats adds per-type attribute modifiers and runs both at construction
 * and after loading from a tag. For the ender type, the m_7199_ override sends its power to blink,
 * which posts a Forge teleport event and then searches around the target height for a landing spot
 * before moving the horse and its riders.
 */
package zenvenia.creature;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;

import zenvenia.Horizons;

public class InfusedHorse extends Horse {
    /**
     * refreshStats runs before m_21153_, so m_21153_ receives the m_21233_ value computed after
     * the modifiers are added.
     */
    public InfusedHorse(EntityType<? extends Horse> type, Level level) { super(type, level); refreshStats(); m_21153_(m_21233_()); }
    public boolean ender() { return m_6095_() == Horizons.ENDERSTEED.get(); }
    /**
     * The id is a name-based UUID built from the key, so a key always maps to the same id. The
     * m_22111_ lookup therefore skips adding a second copy when refreshStats runs again after
     * loading. A missing attribute instance is skipped silently.
     */
    private void modifier(String key, Attribute attribute, double value, AttributeModifier.Operation op) { AttributeInstance instance = m_21051_(attribute); if (instance == null) return; UUID id = UUID.nameUUIDFromBytes(("thaumichorizons:horse_" + key).getBytes(StandardCharsets.UTF_8)); if (instance.m_22111_(id) == null) instance.m_22125_(new AttributeModifier(id, key, value, op)); }
    /**
     * MULTIPLY_BASE adds the base times the value, so 4 on health turns a base of 20 into 100,
     * while the undead type adds a flat 20. A type matching none of the three branches gets no
     * modifier.
     */
    public void refreshStats() { if (ender()) { modifier("ender_speed", Attributes.f_22279_, .1, AttributeModifier.Operation.MULTIPLY_BASE); modifier("ender_jump", Attributes.f_22288_, .25, AttributeModifier.Operation.MULTIPLY_BASE); modifier("ender_health", Attributes.f_22276_, 4, AttributeModifier.Operation.MULTIPLY_BASE); } else if (m_6095_() == Horizons.UNDEAD_HORSE.get()) modifier("undead_health", Attributes.f_22276_, 20, AttributeModifier.Operation.ADDITION); else if (m_6095_() == Horizons.SKELETAL_HORSE.get()) modifier("skeleton_speed", Attributes.f_22279_, .1, AttributeModifier.Operation.ADDITION); }
    @Override public MobType m_6336_() { return ender() ? super.m_6336_() : MobType.f_21641_; }
    @Override public boolean m_7848_(Animal partner) { return ender() && super.m_7848_(partner); }
    @Override public boolean m_6898_(ItemStack stack) { return ender() && super.m_6898_(stack); }
    @Override protected boolean m_5994_(Player player, ItemStack stack) { return ender() && super.m_5994_(player, stack); }
    @Override public boolean m_7482_() { return ender(); }
    @Override public boolean m_6010_(ItemStack stack) { return ender() && super.m_6010_(stack); }
    /**
     * Non-ender horses answer PASS unless m_30614_ is true, so the inherited interaction is never
     * reached for them.
     */
    @Override public InteractionResult m_6071_(Player player, InteractionHand hand) { return ender() || m_30614_() ? super.m_6071_(player, hand) : InteractionResult.PASS; }
    /**
     * The three sound methods fall through in the same order: the ender type inherits,
     * UNDEAD_HORSE gets the f_12605_ family, and any other type gets the f_12425_ family.
     */
    @Override protected SoundEvent m_7515_() { return ender() ? super.m_7515_() : m_6095_() == Horizons.UNDEAD_HORSE.get() ? SoundEvents.f_12605_ : SoundEvents.f_12425_; }
    @Override protected SoundEvent m_5592_() { return ender() ? super.m_5592_() : m_6095_() == Horizons.UNDEAD_HORSE.get() ? SoundEvents.f_12606_ : SoundEvents.f_12426_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return ender() ? super.m_7975_(source) : m_6095_() == Horizons.UNDEAD_HORSE.get() ? SoundEvents.f_12607_ : SoundEvents.f_12427_; }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); refreshStats(); }
    @Override public void m_7888_(int power) { if (!ender()) super.m_7888_(power); }
    /**
     * For the ender type the power goes to blink instead of the inherited handler, and only when
     * m_6254_ holds and m_6688_ is a ServerPlayer.
     */
    @Override public void m_7199_(int power) { if (!ender()) super.m_7199_(power); else if (m_6254_() && m_6688_() instanceof ServerPlayer) blink(power); }
    public boolean blink(int power) {
        if (!(m_9236_() instanceof ServerLevel level) || !ender() || !m_6084_()) return false;
        // Power is clamped to 0..100 and divided by 7, so 70 gives a 10-block jump and 100 gives
        // about 14.3.
        double distance = Math.max(0, Math.min(100, power)) / 7.;
        double yaw = Math.toRadians(m_146908_());
        // The target lies distance blocks along the facing yaw: x shifts by minus sine and z by
        // plus cosine, so yaw 0 moves toward positive z.
        EntityTeleportEvent.EnderEntity event = new EntityTeleportEvent.EnderEntity(this, m_20185_() - distance * Math.sin(yaw), m_20186_(), m_20189_() + distance * Math.cos(yaw));
        // A cancelled event stops the blink. Listeners may also change the target, which is why
        // the coordinates are read back from the event below.
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Non-finite targets are rejected before they reach BlockPos or the bounding-box math.
        if (!Double.isFinite(event.getTargetX()) || !Double.isFinite(event.getTargetY()) || !Double.isFinite(event.getTargetZ())) return false;
        Vec3 previous = m_20182_();
        // Search a few blocks around the target height for solid ground with room for horse and riders
        for (int y = (int)Math.floor(event.getTargetY()) - 3; y <= Math.floor(event.getTargetY()) + 4; y++) {
            BlockPos pos = BlockPos.m_274561_(event.getTargetX(), y, event.getTargetZ());
            // Heights run from three below to four above the target, lowest first. A height is
            // skipped if y is at or below m_141937_ or at or above m_151558_ minus 3, if either
            // the m_46805_ check or the m_6857_().m_61937_ check fails, or if the block below
            // fails m_60783_ for its UP face.
            if (y <= level.m_141937_() || y >= level.m_151558_() - 3 || !level.m_46805_(pos) || !level.m_6857_().m_61937_(pos) || !level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) continue;
            Vec3 destination = new Vec3(event.getTargetX(), y, event.getTargetZ());
            Vec3 delta = destination.m_82546_(previous);
            // The current box is shifted by the same delta the horse would move, so the test
            // covers the exact space it would fill. Riders are tested the same way, and the first
            // blocked box ends the check.
            AABB box = m_20191_().m_82383_(delta);
            boolean clear = level.m_45756_(this, box) && !level.m_46855_(box);
            for (Entity rider : m_20197_()) { if (!clear) break; AABB riderBox = rider.m_20191_().m_82383_(delta); clear = level.m_45756_(rider, riderBox) && !level.m_46855_(riderBox); }
            if (!clear) continue;
            m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
            // m_7332_ is called for each rider after m_6021_, so riders are placed relative to the
            // horse's new position.
            for (Entity rider : m_20197_()) m_7332_(rider);
            level.m_8767_(ParticleTypes.f_123760_, previous.f_82479_, previous.f_82480_ + 1, previous.f_82481_, 64, .5, 1, .5, .2);
            level.m_8767_(ParticleTypes.f_123760_, m_20185_(), m_20186_() + 1, m_20189_(), 64, .5, 1, .5, .2);
            m_5496_(SoundEvents.f_11852_, 1, 1);
            // Zeroing f_19789_ here keeps any value built up before the blink from carrying over
            // to the new position.
            f_19789_ = 0;
            return true;
        }
        // Reached only when none of the eight heights passes, so the horse stays where it was.
        return false;
    }
}
