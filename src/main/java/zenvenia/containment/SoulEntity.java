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

/**
 * Bodiless flying wisp. It ignores all damage, never despawns, has no gravity, and wanders between
 * random waypoints within 16 blocks per axis.
 */
public final class SoulEntity extends FlyingMob {
  private Vec3 waypoint = Vec3.ZERO;
  private int cooldown;

  public SoulEntity(EntityType<? extends SoulEntity> type, Level level) {
    super(type, level);
    this.xpReward = 5;
    this.setPersistenceRequired();
    this.setNoGravity(true);
  }

  public static AttributeSupplier.Builder attributes() {
    return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 1.0D);
  }

  @Override
  public boolean hurt(DamageSource source, float amount) {
    // Every damage source is rejected, so the 1-point health set in attributes() is never reduced
    // through this path.
    return false;
  }

  @Override
  protected int increaseAirSupply(int air) {
    // Air never refills; the value passed in comes back unchanged.
    return air;
  }

  @Override
  public boolean removeWhenFarAway(double distance) {
    return false;
  }

  @Override
  protected SoundEvent getAmbientSound() {
    return TCSounds.WISP_LIVE.get();
  }

  @Override
  protected SoundEvent getDeathSound() {
    return TCSounds.WISP_DEAD.get();
  }

  @Override
  protected float getSoundVolume() {
    return 0.25F;
  }

  @Override
  protected void customServerAiStep() {
    Vec3 offset = this.waypoint.subtract(this.position());
    double distance = offset.length();
    // The initial waypoint is the origin, so a soul that is more than 60 blocks from it picks a
    // fresh waypoint on its first step. Each axis offset falls in [-16, 16).
    if (distance < 1.0D || distance > 60.0D) {
      this.waypoint = this.position().add(
          (this.random.nextFloat() * 2.0F - 1.0F) * 16.0F,
          (this.random.nextFloat() * 2.0F - 1.0F) * 16.0F,
          (this.random.nextFloat() * 2.0F - 1.0F) * 16.0F);
      offset = this.waypoint.subtract(this.position());
      distance = offset.length();
    }
    // The cooldown is reset to 2..6 ticks, so steering happens at most every second tick.
    if (--this.cooldown <= 0) {
      this.cooldown = 2 + this.random.nextInt(5);
      // The distance guard keeps the 0.1 / distance scale finite. For example, at distance 10 the
      // offset is scaled by 0.01, which adds a 0.1 block/tick push toward the waypoint.
      if (distance > 1.0E-4D && traversable(offset, distance)) {
        this.setDeltaMovement(this.getDeltaMovement().add(offset.scale(0.1D / distance)));
      } else {
        // A zero offset fails the distance < 1 test next step, which forces a new waypoint.
        this.waypoint = this.position();
      }
    }
    this.setYRot((float) (-Math.atan2(this.getDeltaMovement().x, this.getDeltaMovement().z) * 180.0D / Math.PI));
    this.yBodyRot = this.getYRot();
  }

  // The path must be free of collisions, and the destination must be fluid-free
  // with a non-empty block somewhere in the 11 blocks beneath it.
  private boolean traversable(Vec3 offset, double distance) {
    Vec3 step = offset.scale(1.0D / distance);
    AABB box = this.getBoundingBox();
    // The box advances one block per iteration along the unit step. For distance 5.5 it is checked
    // at 1..5 blocks out. An unloaded chunk counts as blocked.
    for (int index = 1; index < distance; index++) {
      box = box.move(step);
      BlockPos pos = BlockPos.containing(box.getCenter());
      if (!this.level().hasChunkAt(pos) || !this.level().noCollision(this, box)) return false;
    }
    BlockPos end = BlockPos.containing(this.waypoint);
    if (!this.level().hasChunkAt(end) || !this.level().getFluidState(end).isEmpty()) return false;
    // Index 0 is the waypoint block itself, so 11 blocks are checked in total.
    for (int index = 0; index < 11; index++) {
      if (!this.level().isEmptyBlock(end.below(index))) return true;
    }
    return false;
  }

  @Override
  public void tick() {
    super.tick();
    if (this.level().isClientSide && this.random.nextBoolean()) {
      LegacyEffects.wisp(this.level(), this.position(), 0xffff, 0.1F, 1, 0.7F, 0.02F);
    }
  }

  @Override
  public void addAdditionalSaveData(CompoundTag tag) {
    super.addAdditionalSaveData(tag);
  }
}
