/*
 * Moves players between a rift in their own world and the pocket plane built for it, and finishes
 * generation by building the plane's arrival rift. complete checks that the source rift still
 * holds the pearl escrow for the same allocation, then builds the arrival platform and rift, marks
 * the plane ready, and only after that commits the pearl. touch calls transfer for players in a
 * ready rift's block, with a per-player cooldown kept in persistent data. transfer picks the
 * direction from the player's current dimension and relies on safePosition to find a landing spot.
 */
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

public final class PlaneTravel {
  /**
   * Persistent-data key holding the game time before which touching a rift does not transfer the
   * player.
   */
  private static final String COOLDOWN = "thaumichorizons:plane_cooldown";
  private PlaneTravel() {}

  public static void complete(ServerLevel pocket, PocketPlanes planes, PocketPlanes.Plane plane) {
    if (!plane.stage().equals("arrival_portal") || !pocket.m_46472_().m_135782_().equals(
        PocketPlanes.DIMENSION)) throw new IllegalArgumentException("Plane is not at portal stage");
    var sourceLevel = pocket.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_,
        plane.origin().dimension()));
    if (sourceLevel == null) throw new IllegalStateException("Source dimension unavailable");
    sourceLevel.m_46745_(plane.origin().pos());
    // All four checks must hold, or nothing is built and the pearl stays uncommitted.
    if (!(sourceLevel.m_7702_(plane.origin().pos()) instanceof VortexEntity source) ||
        source.planeId() != plane.id() || !plane.allocation().equals(source.allocation()) ||
        !source.hasEscrow()) throw new IllegalStateException(
        "Source rift/pearl escrow no longer matches generation request");
    BlockPos center = plane.center();
    Block stone = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("thaumcraft:arcane_stone"));
    // Writes a 5x5 arcane_stone floor at center height, x and z from -2 to 2, and sets the two
    // layers above it to f_50016_, giving 25 columns of three blocks.
    for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
      pocket.m_46597_(center.m_7918_(x, 0, z), stone.m_49966_());
      pocket.m_46597_(center.m_7918_(x, 1, z), Blocks.f_50016_.m_49966_());
      pocket.m_46597_(center.m_7918_(x, 2, z), Blocks.f_50016_.m_49966_());
    }
    // The arrival rift goes at center.m_7494_(), the same position transfer checks for an arrival
    // rift and uses as the entry destination.
    pocket.m_46597_(center.m_7494_(), Horizons.VORTEX.get().m_49966_());
    if (!(pocket.m_7702_(center.m_7494_()) instanceof VortexEntity arrival))
      throw new IllegalStateException("Arrival rift creation failed");
    arrival.initialize(source.aspects(), true);
    arrival.bindPlane(plane, true);
    // The plane is marked ready before the pearl is committed, so if progress throws, the escrow
    // is left uncommitted.
    planes.progress(plane.id(), "ready", 0, true);
    source.commitPearl();
  }

  public static void touch(VortexEntity vortex, PocketPlanes.Plane plane, ServerLevel level) {
    // Unready planes, or a rift whose allocation differs from the plane's, move nobody.
    if (!plane.ready() || !plane.allocation().equals(vortex.allocation())) return;
    for (ServerPlayer player : level.m_45976_(ServerPlayer.class,
        new AABB(vortex.m_58899_()))) {
      if (player.m_20159_() || player.m_20160_() || player.m_5833_()) continue;
      long now = level.m_7654_().m_129783_().m_46467_();
      CompoundTag data = player.getPersistentData();
      long readyAt = data.m_128454_(COOLDOWN);
      // Touching during cooldown pushes its end to 10 past the current time, so a player who keeps
      // standing in the rift stays blocked; a successful transfer sets it 200 ahead.
      if (readyAt > now) { data.m_128356_(COOLDOWN, now + 10); continue; }
      if (transfer(player, plane)) data.m_128356_(COOLDOWN, now + 200);
    }
  }

  public static boolean transfer(ServerPlayer player, PocketPlanes.Plane plane) {
    if (!plane.ready()) return false;
    // Exiting means the player is already in the pocket dimension; the target is then the origin
    // dimension, otherwise the pocket one.
    boolean exiting = player.m_9236_().m_46472_().m_135782_().equals(PocketPlanes.DIMENSION);
    ServerLevel target = player.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_,
        exiting ? plane.origin().dimension() : PocketPlanes.DIMENSION));
    // Only entry depends on LegacyConfig.pocket(); exits are not checked against it.
    if (!exiting && !LegacyConfig.pocket()) return false;
    BlockPos destination = exiting ? plane.origin().pos() : plane.center().m_7494_();
    // On entry, a rift must exist at the destination and carry this plane's allocation, else the
    // player is not moved.
    if (!exiting) {
      if (target == null) return false; target.m_46745_(destination);
      if (!(target.m_7702_(destination) instanceof VortexEntity arrival) ||
          !plane.allocation().equals(arrival.allocation())) return false;
    }
    Optional<Vec3> safe = target == null ? Optional.empty() : safePosition(target, destination, player);
    // If an exit finds no spot at the origin, or the origin level is missing, the search repeats
    // around m_220360_() of the m_129783_() level; entry has no fallback.
    if (safe.isEmpty() && exiting) { target = player.f_8924_.m_129783_(); safe = safePosition(target, target.m_220360_(), player); }
    if (target == null || safe.isEmpty()) return false;
    Vec3 pos = safe.get(); player.m_8127_();
    player.m_8999_(target, pos.f_82479_, pos.f_82480_, pos.f_82481_, player.m_146908_(), player.m_146909_());
    player.f_19789_ = 0; player.m_20256_(Vec3.f_82478_);
    return true;
  }

  /**
   * Tries square rings of radius 0 to 8 around origin; within a ring it tries heights 0 to 8, each
   * first upward then downward, so any fit in a smaller ring beats a nearer height in a larger
   * ring, and height 0 is tried twice.
   */
  static Optional<Vec3> safePosition(ServerLevel level, BlockPos origin, ServerPlayer player) {
    level.m_46745_(origin);
    for (int radius = 0; radius <= 8; radius++) for (int height = 0; height <= 8; height++)
      for (int direction : new int[] { 1, -1 }) for (int x = -radius; x <= radius; x++)
        for (int z = -radius; z <= radius; z++) if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue; else {
      BlockPos floor = origin.m_7918_(x, height * direction, z);
      // Rejects the spot if the floor or the block above pass m_151570_, the floor is outside the
      // border, the block below fails m_60783_ for Direction.UP, or either block holds fluid.
      if (level.m_151570_(floor) || level.m_151570_(floor.m_7494_()) ||
          !level.m_6857_().m_61937_(floor) ||
          !level.m_8055_(floor.m_7495_()).m_60783_(level, floor.m_7495_(), Direction.UP) ||
          !level.m_6425_(floor).m_76178_() || !level.m_6425_(floor.m_7494_()).m_76178_()) continue;
      // Centers the player on the block horizontally, standing at the floor block's own y.
      Vec3 result = new Vec3(floor.m_123341_() + .5, floor.m_123342_(), floor.m_123343_() + .5);
      // The last test places the player's box at the result and needs it to pass m_45756_.
      if (level.m_45756_(player, player.m_6972_(player.m_20089_()).m_20393_(result)))
        return Optional.of(result);
    }
    return Optional.empty();
  }
}
