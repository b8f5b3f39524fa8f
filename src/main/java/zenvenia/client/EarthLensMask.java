/*
 * Tracks, on the client, the blocks around the looked-at block that other rendering code should
 * hide while the earth lens is active, answered through hidden(pos). At the end of each client
 * tick it recomputes a 3×3 patch in the plane of the hit face. It swaps in a new immutable set and
 * marks every block whose membership changed for re-rendering. A level change or logout clears the
 * set.
 */
package zenvenia.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import zenvenia.lens.LensEquipment;

@Mod.EventBusSubscriber(modid = "thaumichorizons", value = Dist.CLIENT)
public final class EarthLensMask {
	/**
	 * Replaced as a whole and never mutated, and volatile, so a reader on another thread sees
	 * either the old set or the new one.
	 */
	private static volatile Set<BlockPos> hidden = Set.of();
	/**
	 * The level seen last tick; a different level drops the old positions.
	 */
	private static ClientLevel world;

	public static boolean hidden(BlockPos pos) {
		return hidden.contains(pos);
	}

	@SubscribeEvent public static void tick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();
		if (world != mc.f_91073_) {
			hidden = Set.of();
			world = mc.f_91073_;
		}
		HashSet<BlockPos> next = new HashSet<>();
		if (mc.f_91073_ != null && mc.f_91074_ != null && mc.f_91074_.m_6084_()
				&& LensEquipment.active(mc.f_91074_).equals("earth")
				&& mc.f_91077_ instanceof BlockHitResult hit
				&& hit.m_6662_() == HitResult.Type.BLOCK) {
			BlockPos center = hit.m_82425_();
			// The patch lies in the plane across the face's axis. Example: a hit on a top or
			// bottom face (Y axis) spreads the nine offsets over x and z at the hit block's
			// height.
			Direction.Axis axis = hit.m_82434_().m_122434_();
			for (int a = -1; a <= 1; a++) for (int b = -1; b <= 1; b++) {
				BlockPos pos = axis == Direction.Axis.Y ? center.m_7918_(a, 0, b)
						: axis == Direction.Axis.Z ? center.m_7918_(a, b, 0) : center.m_7918_(0, a, b);
				// Positions the level does not report as available are left out.
				if (!mc.f_91073_.m_46805_(pos)) continue;
				BlockState state = mc.f_91073_.m_8055_(pos);
				// Air, blocks with a block entity, light-emitting blocks and blocks whose m_60812_
				// shape is empty are never hidden.
				if (state.m_60795_() || state.m_155947_()
						|| state.getLightEmission(mc.f_91073_, pos) != 0
						|| state.m_60812_(mc.f_91073_, pos).m_83281_()) continue;
				next.add(pos.m_7949_());
			}
		}
		// An unchanged set needs no redraw.
		if (next.equals(hidden)) return;
		// Both newly hidden and newly shown blocks must be redrawn, so the old and new sets are
		// merged.
		HashSet<BlockPos> changed = new HashSet<>(hidden);
		changed.addAll(next);
		hidden = Set.copyOf(next);
		// A 3×3×3 box around each changed block is marked, so neighbours whose faces depend on it
		// are rebuilt too.
		if (mc.f_91073_ != null) for (BlockPos pos : changed) mc.f_91060_.m_109494_(
				pos.m_123341_() - 1, pos.m_123342_() - 1, pos.m_123343_() - 1,
				pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
	}

	@SubscribeEvent public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
		hidden = Set.of();
		world = null;
	}
}
