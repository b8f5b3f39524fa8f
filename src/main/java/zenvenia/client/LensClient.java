/*
 * Client-side lens handling. At the end of each client tick it drains the select key's queued
 * presses and, if a player exists, no screen is open and goggles are worn, either sends an empty
 * change request to the server while sneaking or opens the radial selection screen. It then grants
 * or withdraws its own night-vision instance, depending on the active lens and whether the
 * player's eyes are in water. A separate handler cancels the underwater screen overlay while the
 * water lens is active.
 */
package zenvenia.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import zenvenia.lens.LensEquipment;
import zenvenia.lens.LensNetwork;

@Mod.EventBusSubscriber(modid = "thaumichorizons", value = Dist.CLIENT)
public final class LensClient {

	/**
	 * Must be assigned before the first client tick, since tick and the selection screen read it
	 * without a null check.
	 */
	public static KeyMapping SELECT;

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		// Works only once per tick, after the tick's own updates.
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		// Loops so every press queued since the last tick is consumed; presses made while a screen
		// is open are drained and dropped.
		while (SELECT.m_90859_()) {
			if (mc.f_91074_ != null && mc.f_91080_ == null && !LensEquipment.goggles(mc.f_91074_).m_41619_()) {
				// An empty lens key means removal, the same key the selection screen offers as its
				// remove entry.
				if (mc.f_91074_.m_6144_())
					LensNetwork.CHANNEL.sendToServer(new LensNetwork.Change(""));
				else
					mc.m_91152_(new LensSelectionScreen());
			}
		}
		if (mc.f_91074_ == null)
			return;
		String active = LensEquipment.active(mc.f_91074_);
		boolean submerged = mc.f_91074_.m_204029_(FluidTags.f_13131_);
		// The fire lens glows only out of water and the water lens only in water; e.g. active
		// "water" with eyes submerged gives true.
		boolean glowing = mc.f_91074_.m_6084_() && (active.equals("fire") && !submerged
				|| active.equals("water") && submerged);
		MobEffectInstance current = mc.f_91074_.m_21124_(MobEffects.f_19611_);
		if (glowing) {
			// Reapplied only when no effect exists or this lens's own instance has fallen below
			// 242 ticks, so the 255-tick effect is topped up about every 14 ticks and foreign
			// effects are left alone.
			if (current == null || current instanceof LensVision vision && vision.owned && current.m_19557_() < 242)
				mc.f_91074_.m_7292_(new LensVision());
		} else if (current instanceof LensVision vision && vision.owned)
			mc.f_91074_.m_21195_(MobEffects.f_19611_);
	}

	@SubscribeEvent
	public static void overlay(RenderBlockScreenEffectEvent event) {
		if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.WATER
				&& LensEquipment.active(event.getPlayer()).equals("water"))
			event.setCanceled(true);
	}

	/**
	 * Marker instance that lets tick tell lens-granted night vision apart from any other source.
	 */
	private static final class LensVision extends MobEffectInstance {
		/** Cleared once a night vision effect from another source updates this one. */
		boolean owned = true;

		LensVision() {
			// 255 ticks at level 0, ambient, with both visibility flags off.
			super(MobEffects.f_19611_, 255, 0, true, false, false);
		}

		@Override
		public boolean m_19558_(MobEffectInstance effect) {
			// Any merged instance that is not a LensVision makes this one foreign, so tick stops
			// refreshing or removing it.
			if (!(effect instanceof LensVision))
				owned = false;
			return super.m_19558_(effect);
		}
	}
}
