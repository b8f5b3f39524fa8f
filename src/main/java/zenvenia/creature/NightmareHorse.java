/*
 * A horse variant that always counts as the ender type. On high enough power in either of two
 * dimensions, it carries its single rider to the other one by copying itself there from a saved
 * tag. travel spawns the copy at a spot from NightmareLanding.find, moves the player, and only
 * then discards the original. If the player's move fails, the copy is discarded instead. Each
 * server tick also counts down travelCooldown and, when the mob-griefing event allows it, changes
 * one block type beneath the horse and breaks certain blocks at its feet and head.
 */
package zenvenia.creature;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.ForgeEventFactory;

import zenvenia.Horizons;

public final class NightmareHorse extends InfusedHorse {
    /**
     * Ticks left before travel is allowed again. It is set to 40 on each copy and saved with the
     * horse.
     */
    private int travelCooldown;
    public NightmareHorse(EntityType<? extends Horse> type, Level level) { super(type, level); }
    /**
     * Always true, so every ender branch of InfusedHorse applies, including blink and the ender
     * attribute modifiers.
     */
    @Override public boolean ender() { return true; }
    @Override public boolean m_5825_() { return true; }
    /**
     * Power under 90, or a level that is neither Level.f_46428_ nor Level.f_46429_, falls back to
     * the inherited blink. Power 95 in either of those levels tries travel instead.
     */
    @Override public void m_7199_(int power) { if (power < 90 || (m_9236_().m_46472_() != Level.f_46428_ && m_9236_().m_46472_() != Level.f_46429_)) super.m_7199_(power); else if (m_6254_() && m_6688_() instanceof ServerPlayer player) travel(player); }
    public boolean travel(ServerPlayer player) {
        // Travel needs exactly one passenger who is also the controlling player, both alive, and
        // travelCooldown at zero.
        if (!(m_9236_() instanceof ServerLevel source) || !m_6084_() || travelCooldown > 0 || m_20197_().size() != 1 || m_6688_() != player || !player.m_6084_() || !m_6254_()) return false;
        // The destination is the other of the two levels. Any third level yields null and stops
        // travel below.
        ResourceKey<Level> key = source.m_46472_() == Level.f_46428_ ? Level.f_46429_ : source.m_46472_() == Level.f_46429_ ? Level.f_46428_ : null;
        ServerLevel destination = key == null ? null : source.m_7654_().m_129880_(key);
        // Travel stops if m_8791_ already finds an entity with this horse's m_20148_ in the
        // destination, or if either Forge travel check vetoes it.
        if (destination == null || destination.m_8791_(m_20148_()) != null || !ForgeHooks.onTravelToDimension(this, key) || !ForgeHooks.onTravelToDimension(player, key)) return false;
        // Horizontal coordinates are scaled by the ratio between the two dimension types, while y
        // is passed on unchanged.
        double scale = DimensionType.m_63908_(source.m_6042_(), destination.m_6042_());
        Vec3 spot = NightmareLanding.find(destination, m_20185_() * scale, m_20186_(), m_20189_() * scale);
        if (spot == null) return false;
        // Copy this horse into the other dimension without its riders or leash
        CompoundTag data = new CompoundTag(); if (!m_20223_(data)) return false; data.m_128473_("Passengers"); data.m_128473_("Leash");
        // The replacement is a fresh NIGHTMARE entity in the destination that receives this
        // horse's tag.
        NightmareHorse replacement = Horizons.NIGHTMARE.get().m_20615_(destination); if (replacement == null) return false;
        // A cooldown of 40 on the copy keeps it from travelling straight back, and zeroed motion
        // keeps momentum from carrying into the landing.
        replacement.m_20258_(data); replacement.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, m_146908_(), m_146909_()); replacement.m_20256_(Vec3.f_82478_); replacement.travelCooldown = 40; if (!destination.m_7967_(replacement)) return false;
        // The player is dismounted first and placed at the spot, raised by the copy's m_6048_
        // offset.
        Vec3 previous = m_20182_(); player.m_8127_(); player.m_8999_(destination, spot.f_82479_, spot.f_82480_ + replacement.m_6048_(), spot.f_82481_, m_146908_(), m_146909_());
        // If the player did not end up in the destination, the copy is removed and the player
        // remounts this horse, so the pair stays in the source level.
        if (player.m_9236_() != destination) { replacement.m_146870_(); player.m_7998_(this, true); return false; }
        // The original is removed only after the player has arrived. The player then rides the
        // copy and is positioned on it.
        m_146870_(); player.m_7998_(replacement, true); replacement.m_7332_(player); player.f_19789_ = 0;
        // An explosion of strength 2 with the fire flag set goes off at the departure point, half
        // the horse's height above its old feet.
        source.m_255391_(null, previous.f_82479_, previous.f_82480_ + m_20206_() / 2, previous.f_82481_, 2, true, Level.ExplosionInteraction.MOB);
        return true;
    }
    @Override public void m_8119_() {
        // While m_20077_ holds, vertical speed rises by 0.1 per tick up to 0.25. When the fluid
        // below has tag f_13132_, downward motion is cancelled and horizontal motion is kept. Both
        // cases set m_6853_(true).
        if (m_20077_()) { m_20334_(m_20184_().f_82479_, Math.min(.25, m_20184_().f_82480_ + .1), m_20184_().f_82481_); m_6853_(true); f_19789_ = 0; }
        else if (m_9236_().m_6425_(m_20183_().m_7495_()).m_205070_(FluidTags.f_13132_)) { m_6853_(true); f_19789_ = 0; if (m_20184_().f_82480_ < 0) m_20256_(m_20184_().m_82542_(1, 0, 1)); }
        super.m_8119_();
        // The cooldown drops by one per server tick, so 40 lasts two seconds. Block changes below
        // stop here when mob griefing is denied.
        if (m_9236_().f_46443_ || !m_6084_()) return; if (travelCooldown > 0) travelCooldown--; if (!ForgeEventFactory.getMobGriefingEvent(m_9236_(), this)) return;
        // Flag 3 makes m_7731_ both update neighbours and notify clients.
        BlockPos below = m_20183_().m_7495_(); if (m_9236_().m_8055_(below).m_60713_(Blocks.f_50440_)) m_9236_().m_7731_(below, Blocks.f_50493_.m_49966_(), 3);
        // Both the feet position and the position above are checked. Blocks that have a block
        // entity are never removed.
        for (BlockPos pos : List.of(m_20183_(), m_20183_().m_7494_())) { var state = m_9236_().m_8055_(pos); if (m_9236_().m_7702_(pos) == null && (state.m_204336_(BlockTags.f_13035_) || state.m_60713_(Blocks.f_50033_) || state.m_60713_(Blocks.f_50191_) || state.m_60734_() instanceof BushBlock)) { m_9236_().m_7471_(pos, false); ((ServerLevel)m_9236_()).m_8767_(ParticleTypes.f_123744_, pos.m_123341_() + .5, pos.m_123342_() + .5, pos.m_123343_() + .5, 15, .5, .5, .5, 0); } }
    }
    /**
     * For Blocks.f_50033_, the same block the tick breaks, the inherited m_7601_ is skipped and
     * f_19789_ is reset instead.
     */
    @Override public void m_7601_(BlockState state, Vec3 multiplier) { if (!state.m_60713_(Blocks.f_50033_)) super.m_7601_(state, multiplier); else f_19789_ = 0; }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("TravelCooldown", travelCooldown); }
    /**
     * The loaded cooldown is clamped to 0..40, and a missing key reads as 0.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); travelCooldown = Math.max(0, Math.min(40, tag.m_128451_("TravelCooldown"))); }
}
