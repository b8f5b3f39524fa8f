/*
 * Draws the icons for several effects in both the inventory effect list and the on-screen effect
 * list. Each effect's slot on one row of the potions sprite sheet is chosen from a kind string
 * that is read on every draw.
 */
package zenvenia.client;

import java.util.function.Supplier;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import tc4revival.client.LegacyGui;

public final class BloodEffectIcons implements IClientMobEffectExtensions {
	private final Supplier<String> kind;

	public BloodEffectIcons(Supplier<String> kind) {
		this.kind = kind;
	}

	// each effect's icon sits in its own 18px slot of one row of the potions atlas
	private void draw(GuiGraphics graphics, int x, int y, float alpha) {
		// Unknown kinds fall back to slot 0. For example, "vacuum" maps to slot 2, which reads
		// from u = 36 at v = 198.
		int slot = switch (kind.get()) {
			case "synthesis" -> 1;
			case "vacuum" -> 2;
			case "vis_regeneration" -> 3;
			default -> 0;
		};
		// The tint carries the caller's alpha and is reset to opaque afterwards, so later drawing
		// is not faded.
		graphics.m_280246_(1.0f, 1.0f, 1.0f, alpha);
		LegacyGui.blit(graphics, ResourceLocation.parse("thaumichorizons:textures/misc/potions.png"),
				x, y, slot * 18, 198, 18, 18);
		graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
	}

	@Override
	public boolean renderInventoryIcon(MobEffectInstance effect, EffectRenderingInventoryScreen<?> screen,
									   GuiGraphics graphics, int x, int y, int blitOffset) {
		// Returning true reports the icon as already drawn; the offsets centre the 18px icon
		// within each list's frame.
		draw(graphics, x + 6, y + 7, 1.0f);
		return true;
	}

	@Override
	public boolean renderGuiIcon(MobEffectInstance effect, Gui gui, GuiGraphics graphics, int x, int y,
								 float z, float alpha) {
		draw(graphics, x + 3, y + 3, alpha);
		return true;
	}
}
