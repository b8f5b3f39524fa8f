/*
 * Radial menu for picking a lens. The choices are the available lens keys, plus an empty entry for
 * removal when a lens is active, spread evenly on a circle whose radius grows with the count. A
 * choice is sent to the server as a change request on left click, or on releasing the select key
 * over an entry when the key was still held at init. Either way the screen then closes. It also
 * closes when the player or the goggles disappear, and it does not pause the game.
 */
package zenvenia.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.client.LegacyGui;

import zenvenia.Horizons;
import zenvenia.lens.LensEquipment;
import zenvenia.lens.LensNetwork;

public final class LensSelectionScreen extends Screen {
	/**
	 * Empty until init runs; the layout helpers divide by its size.
	 */
	private List<String> choices = List.of();
	/**
	 * True when the select key was down at init, enabling release-to-choose in tick.
	 */
	private boolean held;
	/**
	 * Start time for the opening animation, compared against the same clock in render.
	 */
	private long openedAt = Util.m_137550_();

	public LensSelectionScreen() {
		super(Component.m_237115_("key.thaumichorizons.lenses"));
	}

	@Override
	protected void m_7856_() {
		if (f_96541_.f_91074_ == null)
			return;
		// Captured at init so a screen opened by a quick tap waits for a click instead of choosing
		// on release.
		held = LensClient.SELECT.m_90857_();
		List<String> lenses = new ArrayList<>(LensEquipment.available(f_96541_.f_91074_));
		// The empty key stands for removing the current lens and is offered only when one is set.
		if (!LensEquipment.active(f_96541_.f_91074_).isEmpty())
			lenses.add("");
		this.choices = List.copyOf(lenses);
	}

	@Override
	public void m_86600_() {
		if (f_96541_.f_91074_ == null || LensEquipment.goggles(f_96541_.f_91074_).m_41619_()) {
			m_7379_();
			return;
		}
		if (held && !LensClient.SELECT.m_90857_()) {
			// Scales raw window cursor coordinates to GUI coordinates; e.g. cursor x 960 on a
			// 1920-wide window with a 480-wide GUI gives 240.
			double x = f_96541_.f_91067_.m_91589_() * f_96543_ / f_96541_.m_91268_().m_85443_();
			double y = f_96541_.f_91067_.m_91594_() * f_96544_ / f_96541_.m_91268_().m_85444_();
			int index = hovered(x, y);
			if (index >= 0)
				LensNetwork.CHANNEL.sendToServer(new LensNetwork.Change(choices.get(index)));
			m_7379_();
		}
	}

	private double radius() {
		// E.g. 4 choices give 16 + 4 × 2.5 = 26 pixels.
		return 16 + this.choices.size() * 2.5;
	}

	private int x(int index) {
		// Index 0 sits straight above the centre and entries run clockwise; with 4 choices index 1
		// lies one radius to the right.
		return this.f_96543_ / 2 + (int) (Math.sin(Math.PI * 2 * index / this.choices.size()) * radius());
	}

	private int y(int index) {
		return this.f_96544_ / 2 - (int) (Math.cos(Math.PI * 2 * index / this.choices.size()) * radius());
	}

	/**
	 * Returns the first entry whose 32-pixel square around its centre holds the point, or -1, so
	 * overlapping squares favour lower indices.
	 */
	private int hovered(double mouseX, double mouseY) {
		for (int i = 0; i < this.choices.size(); i++)
			if (Math.abs(mouseX - x(i)) < 16 && Math.abs(mouseY - y(i)) < 16)
				return i;
		return -1;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		int hovered = hovered(mouseX, mouseY);
		// Rises from 0 to 1 over the first 250 ms and scales both ring size and each entry's
		// distance from the centre.
		float openness = Math.min(1, (Util.m_137550_() - this.openedAt) / 250F);
		// Half a degree per tick including partial tick; the two ring layers spin in opposite
		// directions.
		float angle = (f_96541_.f_91074_.f_19797_ + partialTick) * 0.5F;
		RenderSystem.enableBlend();
		for (int layer = 0; layer < 2; layer++) {
			// Layer 0 is drawn slightly larger than layer 1.
			float size = (float) (radius() * (layer == 0 ? 2.75 : 2.55)) * openness;
			graphics.m_280168_().m_85836_();
			graphics.m_280168_().m_252880_(this.f_96543_ / 2F, this.f_96544_ / 2F, 0);
			graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(layer == 0 ? angle : -angle));
			// Half-transparent grey tint, reset to white after the blit so later drawing is
			// unaffected.
			graphics.m_280246_(0.5F, 0.5F, 0.5F, 0.5F);
			LegacyGui.blit(graphics, ResourceLocation.parse("thaumcraft:textures/misc/radial"
					+ (layer == 0 ? "" : "2") + ".png"), -(int) size / 2, -(int) size / 2, 0F, 0F, (int) size, (int) size, (int) size, (int) size);
			graphics.m_280246_(1, 1, 1, 1);
			graphics.m_280168_().m_85849_();
		}
		String active = LensEquipment.active(f_96541_.f_91074_);
		RegistryObject<Item> current = Horizons.LENSES.get(active);
		// An empty or unknown active key has no registry entry, so the centre stays blank.
		if (current != null)
			graphics.m_280480_(new ItemStack(current.get()), this.f_96543_ / 2 - 8, this.f_96544_ / 2 - 8);
		for (int i = 0; i < this.choices.size(); i++) {
			String key = this.choices.get(i);
			graphics.m_280168_().m_85836_();
			// Moves each entry from the centre toward its circle position in step with openness.
			graphics.m_280168_().m_252880_(this.f_96543_ / 2F + (x(i) - this.f_96543_ / 2F) * openness,
					this.f_96544_ / 2F + (y(i) - this.f_96544_ / 2F) * openness, 0);
			float scale = i == hovered ? 1.3F : 1;
			graphics.m_280168_().m_85841_(scale, scale, 1);
			// The empty removal key is drawn as a cross instead of an item.
			if (key.isEmpty())
				graphics.m_280653_(this.f_96547_, Component.m_237113_("×"), 0, -4, 0xFFFFFF);
			else {
				RegistryObject<Item> item = Horizons.LENSES.get(key);
				if (item != null)
					graphics.m_280480_(new ItemStack(item.get()), -8, -8);
			}
			graphics.m_280168_().m_85849_();
		}
		if (hovered >= 0) {
			String key = this.choices.get(hovered);
			graphics.m_280557_(this.f_96547_, Component.m_237115_(key.isEmpty() ? "thaumichorizons.lens.remove"
					: "item.thaumichorizons.lens_" + key), mouseX, mouseY);
		}
		// With no lenses at all, only a notice below the centre is shown.
		if (this.choices.isEmpty())
			graphics.m_280653_(this.f_96547_, Component.m_237115_("thaumichorizons.lens.none"), this.f_96543_ / 2,
					this.f_96544_ / 2 + 15, 0xCCCCCC);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		int index = hovered(mouseX, mouseY);
		// Only the left button picks; other buttons and misses fall through to default handling.
		if (button == 0 && index >= 0) {
			LensNetwork.CHANNEL.sendToServer(new LensNetwork.Change(this.choices.get(index)));
			m_7379_();
			return true;
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
