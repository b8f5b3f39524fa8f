/*
 * Turns three client key mappings into body-action packets sent to the server. It also stores
 * infusion data received from the server on the local player's persistent data. The key fields
 * must be assigned before the first client tick, because tick reads them without checks.
 */
package zenvenia.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import zenvenia.vat.BodyNetwork;

@Mod.EventBusSubscriber(modid = "thaumichorizons", value = Dist.CLIENT)
public final class BodyKeys {
	public static KeyMapping FINGERS;
	public static KeyMapping CLIMB;
	public static KeyMapping INVISIBLE;

	public static void receive(CompoundTag data) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		// Data arriving before a local player exists, or null data, is dropped.
		if (player != null && data != null) {
			player.getPersistentData().m_128365_("thaumichorizons:self_infusions", data.m_6426_());
		}
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		// Each while loop drains every queued press so none carry over to a later tick. Presses
		// made with a screen open or with no player are consumed and never sent. Action ids are 0
		// for climb, 1 for invisible and 2 for fingers.
		while (CLIMB.m_90859_()) {
			if (mc.f_91074_ != null && mc.f_91080_ == null) {
				BodyNetwork.CHANNEL.sendToServer(new BodyNetwork.Action(0));
			}
		}
		while (INVISIBLE.m_90859_()) {
			if (mc.f_91074_ != null && mc.f_91080_ == null) {
				BodyNetwork.CHANNEL.sendToServer(new BodyNetwork.Action(1));
			}
		}
		while (FINGERS.m_90859_()) {
			if (mc.f_91074_ != null && mc.f_91080_ == null) {
				BodyNetwork.CHANNEL.sendToServer(new BodyNetwork.Action(2));
			}
		}
	}
}
