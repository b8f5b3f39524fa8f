/*
 * A flying mob that wanders by choosing a random waypoint near itself and pushing its velocity
 * toward it in small, spaced-out steps. m_8024_ owns the wandering: it rerolls the waypoint,
 * counts down the shared cooldown, and asks traversable whether the straight path and the landing
 * spot are acceptable. The waypoint and cooldown fields live only in memory, because m_7380_ adds
 * nothing to the tag. m_8119_ adds wisp particles when f_46443_ is set.
 */
package zenvenia.containment;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCSounds;

import thaumcraft.api.fx.LegacyEffects;

public final class SoulEntity extends FlyingMob {
  private Vec3 waypoint = Vec3.f_82478_;
  /**
   * Counts down once per m_8024_ call; steering is only tried when it reaches zero.
   */
  private int cooldown;

  public SoulEntity(EntityType<? extends SoulEntity> type, Level level) {
    super(type, level);
    this.f_21364_ = 5;
    this.m_21530_();
    this.m_20242_(true);
  }

  public static AttributeSupplier.Builder attributes() {
    return Mob.m_21552_().m_22268_(Attributes.f_22276_, 1.0D);
  }

  /**
   * Returns false for every source and amount.
   */
  @Override
  public boolean m_6469_(DamageSource source, float amount) {
    return false;
  }

  @Override
  protected int m_7305_(int air) {
    return air;
  }

  /**
   * Returns false whatever the distance.
   */
  @Override
  public boolean m_6785_(double distance) {
    return false;
  }

  @Override
  protected SoundEvent m_7515_() {
    return TCSounds.WISP_LIVE.get();
  }

  @Override
  protected SoundEvent m_5592_() {
    return TCSounds.WISP_DEAD.get();
  }

  @Override
  protected float m_6121_() {
    return 0.25F;
  }

  @Override
  protected void m_8024_() {
    Vec3 offset = this.waypoint.m_82546_(this.m_20182_());
    double distance = offset.m_82553_();
    // A distance under 1 means the waypoint was reached, and over 60 means it is too far away.
    // Either case picks a new one. Each axis gets (r * 2 - 1) * 16, so r = 0.75 gives +8.
    if (distance < 1.0D || distance > 60.0D) {
      this.waypoint = this.m_20182_().m_82520_(
          (this.f_19796_.m_188501_() * 2.0F - 1.0F) * 16.0F,
          (this.f_19796_.m_188501_() * 2.0F - 1.0F) * 16.0F,
          (this.f_19796_.m_188501_() * 2.0F - 1.0F) * 16.0F);
      // The offset and distance are recomputed so the steering below uses the new waypoint.
      offset = this.waypoint.m_82546_(this.m_20182_());
      distance = offset.m_82553_();
    }
    if (--this.cooldown <= 0) {
      // Reset to 2 plus m_188503_(5); a draw of 3 waits 5 calls before the next push.
      this.cooldown = 2 + this.f_19796_.m_188503_(5);
      // The 1.0E-4 floor keeps 0.1 / distance finite. The push always has length 0.1: an offset of
      // 10 is scaled by 0.01. When blocked, the waypoint is set to the current spot. That makes
      // the next distance 0 and forces a reroll.
      if (distance > 1.0E-4D && traversable(offset, distance)) {
        this.m_20256_(this.m_20184_().m_82549_(offset.m_82490_(0.1D / distance)));
      } else {
        this.waypoint = this.m_20182_();
      }
    }
    // The yaw follows the velocity direction, converted from radians to degrees and negated.
    // f_20883_ is then kept equal to it.
    this.m_146922_((float) (-Math.atan2(this.m_20184_().f_82479_, this.m_20184_().f_82481_) * 180.0D / Math.PI));
    this.f_20883_ = this.m_146908_();
  }

  // The path must be free of collisions, and the destination must be fluid-free
  // with a non-empty block somewhere in the 11 blocks beneath it.
  private boolean traversable(Vec3 offset, double distance) {
    // The box moves one unit along step per pass and is never reset. With distance 3.5, index
    // takes 1, 2 and 3, checking three cumulative positions.
    Vec3 step = offset.m_82490_(1.0D / distance);
    AABB box = this.m_20191_();
    for (int index = 1; index < distance; index++) {
      box = box.m_82383_(step);
      BlockPos pos = BlockPos.m_274446_(box.m_82399_());
      if (!this.m_9236_().m_46805_(pos) || !this.m_9236_().m_45756_(this, box)) return false;
    }
    // This is taken from the waypoint field, so it relies on the caller's offset having been
    // computed from that same waypoint.
    BlockPos end = BlockPos.m_274446_(this.waypoint);
    if (!this.m_9236_().m_46805_(end) || !this.m_9236_().m_6425_(end).m_76178_()) return false;
    for (int index = 0; index < 11; index++) {
      if (!this.m_9236_().m_46859_(end.m_6625_(index))) return true;
    }
    return false;
  }

  @Override
  public void m_8119_() {
    super.m_8119_();
    // Runs only when f_46443_ is set, and then only when m_188499_ returns true.
    if (this.m_9236_().f_46443_ && this.f_19796_.m_188499_()) {
      LegacyEffects.wisp(this.m_9236_(), this.m_20182_(), 0xffff, 0.1F, 1, 0.7F, 0.02F);
    }
  }

  @Override
  public void m_7380_(CompoundTag tag) {
    // Only delegates, so waypoint and cooldown are not written.
    super.m_7380_(tag);
  }
}
