package zenvenia.plane;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import zenvenia.Horizons;
import zenvenia.LegacyConfig;

/**
 * Moves players between a plane and its origin through paired rifts, and builds the arrival side
 * once generation ends.
 */
public final class PlaneTravel {
  private static final String COOLDOWN = "thaumichorizons:plane_cooldown";
  private PlaneTravel() {}

  public static void complete(ServerLevel pocket, PocketPlanes planes, PocketPlanes.Plane plane) {
    if (!plane.stage().equals("arrival_portal") || !pocket.dimension().location().equals(
        PocketPlanes.DIMENSION)) throw new IllegalArgumentException("Plane is not at portal stage");
    var sourceLevel = pocket.getServer().getLevel(ResourceKey.create(Registries.DIMENSION,
        plane.origin().dimension()));
    if (sourceLevel == null) throw new IllegalStateException("Source dimension unavailable");
    // Forces the origin chunk to load so the source rift's block entity can be read.
    sourceLevel.getChunkAt(plane.origin().pos());
    if (!(sourceLevel.getBlockEntity(plane.origin().pos()) instanceof VortexEntity source) ||
        source.planeId() != plane.id() || !plane.allocation().equals(source.allocation()) ||
        !source.hasEscrow()) throw new IllegalStateException(
        "Source rift/pearl escrow no longer matches generation request");
    BlockPos center = plane.center();
    Block stone = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("thaumcraft:arcane_stone"));
    for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
      pocket.setBlockAndUpdate(center.offset(x, 0, z), stone.defaultBlockState());
      pocket.setBlockAndUpdate(center.offset(x, 1, z), Blocks.AIR.defaultBlockState());
      pocket.setBlockAndUpdate(center.offset(x, 2, z), Blocks.AIR.defaultBlockState());
    }
    pocket.setBlockAndUpdate(center.above(), Horizons.VORTEX.get().defaultBlockState());
    if (!(pocket.getBlockEntity(center.above()) instanceof VortexEntity arrival))
      throw new IllegalStateException("Arrival rift creation failed");
    arrival.initialize(source.aspects(), true);
    arrival.bindPlane(plane, true);
    planes.progress(plane.id(), "ready", 0, true);
    // Committed last, so any failure above leaves the pearl escrowed at the source.
    source.commitPearl();
  }

  public static void touch(VortexEntity vortex, PocketPlanes.Plane plane, ServerLevel level) {
    if (!plane.ready() || !plane.allocation().equals(vortex.allocation())) return;
    for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class,
        new AABB(vortex.getBlockPos()))) {
      if (player.isPassenger() || player.isVehicle() || player.isSpectator()) continue;
      // Overworld time keeps the cooldown on one clock across dimensions.
      long now = level.getServer().overworld().getGameTime();
      CompoundTag data = player.getPersistentData();
      long readyAt = data.getLong(COOLDOWN);
      // Contact during cooldown resets it to 10 ticks ahead, so a player must stay off the rift
      // for 10 ticks before it fires again.
      if (readyAt > now) { data.putLong(COOLDOWN, now + 10); continue; }
      // The 200-tick cooldown stops the arrival rift from returning the player at once.
      if (transfer(player, plane)) data.putLong(COOLDOWN, now + 200);
    }
  }

  public static boolean transfer(ServerPlayer player, PocketPlanes.Plane plane) {
    if (!plane.ready()) return false;
    boolean exiting = player.level().dimension().location().equals(PocketPlanes.DIMENSION);
    ServerLevel target = player.server.getLevel(ResourceKey.create(Registries.DIMENSION,
        exiting ? plane.origin().dimension() : PocketPlanes.DIMENSION));
    // Only entry is gated by the config; exiting ignores it.
    if (!exiting && !LegacyConfig.pocket()) return false;
    BlockPos destination = exiting ? plane.origin().pos() : plane.center().above();
    if (!exiting) {
      if (target == null) return false; target.getChunkAt(destination);
      if (!(target.getBlockEntity(destination) instanceof VortexEntity arrival) ||
          !plane.allocation().equals(arrival.allocation())) return false;
    }
    Optional<Vec3> safe = target == null ? Optional.empty() : safePosition(target, destination, player);
    // Exit falls back to overworld spawn when the origin level is missing or has no safe spot;
    // entry has no fallback.
    if (safe.isEmpty() && exiting) { target = player.server.overworld(); safe = safePosition(target, target.getSharedSpawnPos(), player); }
    if (target == null || safe.isEmpty()) return false;
    Vec3 pos = safe.get(); player.stopRiding();
    player.teleportTo(target, pos.x, pos.y, pos.z, player.getYRot(), player.getXRot());
    // Clears fall distance and velocity carried over from before the jump.
    player.fallDistance = 0; player.setDeltaMovement(Vec3.ZERO);
    return true;
  }

  /**
   * Checks square rings out to radius 8, nearest first, and in each ring heights 0 to 8 up, then
   * down. A spot needs a sturdy block below, no fluid at feet or head, and room for the player's
   * current box.
   */
  static Optional<Vec3> safePosition(ServerLevel level, BlockPos origin, ServerPlayer player) {
    level.getChunkAt(origin);
    for (int radius = 0; radius <= 8; radius++) for (int height = 0; height <= 8; height++)
      for (int direction : new int[] { 1, -1 }) for (int x = -radius; x <= radius; x++)
        for (int z = -radius; z <= radius; z++) if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue; else {
      BlockPos floor = origin.offset(x, height * direction, z);
      if (level.isOutsideBuildHeight(floor) || level.isOutsideBuildHeight(floor.above()) ||
          !level.getWorldBorder().isWithinBounds(floor) ||
          !level.getBlockState(floor.below()).isFaceSturdy(level, floor.below(), Direction.UP) ||
          !level.getFluidState(floor).isEmpty() || !level.getFluidState(floor.above()).isEmpty()) continue;
      Vec3 result = new Vec3(floor.getX() + .5, floor.getY(), floor.getZ() + .5);
      if (level.noCollision(player, player.getDimensions(player.getPose()).makeBoundingBox(result)))
        return Optional.of(result);
    }
    return Optional.empty();
  }
}
