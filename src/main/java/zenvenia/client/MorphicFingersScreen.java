/*
 * Container screen that shows the menu's vis costs on six aspect slots. The background pass
 * refreshes the menu and draws each aspect with a positive cost, multiplied by the wand's
 * consumption modifier and dimmed with a pulse when the wand cannot pay it. If any cost is unpaid
 * while slot 0 is empty, it also draws a greyed preview item with an insufficient-vis notice. The
 * main render adds a tooltip for a hovered cost slot.
 */
package zenvenia.client;

import java.text.DecimalFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;
import tc4revival.content.CastingWandItem;

import thaumcraft.api.aspects.AspectSelection;
import thaumcraft.api.aspects.AspectViews;

import zenvenia.vat.MorphicFingersMenu;

public final class MorphicFingersScreen extends AbstractContainerScreen<MorphicFingersMenu> {
	/*
	 * Hexagon corners for six aspect slots.
	 */
	private static final int[][] POSITIONS = {{72, 21}, {24, 43}, {24, 102}, {72, 124}, {120, 102}, {120, 43}};

	public MorphicFingersScreen(MorphicFingersMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		// Width and height used for the frame position and the background blit.
		this.f_97726_ = 190;
		this.f_97727_ = 234;
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {

	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		m_280072_(graphics, mouseX, mouseY);
		int index = 0;
		for (Aspect aspect : AspectSelection.select(TCAspects.catalog(), "thaumcraft:legacy_six")) {
			int left = this.f_97735_ + POSITIONS[index][0] - 8;
			int top = this.f_97736_ + POSITIONS[index++][1] - 8;
			// Tooltips appear only for slots with a positive cost, using the same 16-pixel box as
			// the icon.
			if (this.f_97732_.visCost().getOrDefault(aspect, 0) > 0 && mouseX >= left && mouseX < left + 16
					&& mouseY >= top && mouseY < top + 16)
				graphics.m_280557_(this.f_96547_, Component.m_237113_(AspectViews.display(aspect).displayName()), mouseX, mouseY);
		}
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		// Called before costs, wand and slot contents are read in this pass.
		this.f_97732_.refresh();
		LegacyGui.blit(graphics, ResourceLocation.parse("thaumichorizons:textures/gui/guifingers.png"), this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
		ItemStack wandStack = this.f_97732_.wand();
		CastingWandItem wand = wandStack.m_41720_() instanceof CastingWandItem item ? item : null;
		int index = 0;
		boolean ok = true;
		for (Aspect aspect : AspectSelection.select(TCAspects.catalog(), "thaumcraft:legacy_six")) {
			// Aspects missing from the cost map count as zero and draw nothing.
			float cost = this.f_97732_.visCost().getOrDefault(aspect, 0);
			int x = this.f_97735_ + POSITIONS[index][0] - 8;
			int y = this.f_97736_ + POSITIONS[index][1] - 8;
			if (cost > 0) {
				if (wand != null)
					cost *= wand.consumptionModifier(wandStack, this.f_96541_.f_91074_, aspect, true);
				// Vis is compared at 100 times the shown cost; e.g. a modified cost of 2.5 needs
				// at least 250. Without a wand no cost is payable.
				boolean payable = wand != null && cost * 100 <= wand.vis(wandStack, aspect);
				ok &= payable;
				// Unpayable icons pulse between alpha 0.1 and 0.5, each slot shifted in phase by
				// its index.
				float alpha = payable ? 1 : 0.3F + (float) Math.sin((this.f_96541_.f_91074_.f_19797_ + index * 10) / 2F) * 0.2F;
				int color = AspectViews.display(aspect).color();
				// Splits the aspect colour into RGB channels to tint its icon.
				graphics.m_280246_((color >> 16 & 255) / 255F, (color >> 8 & 255) / 255F, (color & 255) / 255F, alpha);
				LegacyGui.blit(graphics, AspectViews.display(aspect).texture(), x, y, 0F, 0F, 16, 16, 16, 16);
				graphics.m_280246_(1, 1, 1, 1);
				// Up to two decimals without trailing zeros, e.g. 2.5 shows "2.5" and 3 shows "3",
				// right-aligned to the icon's edge.
				String text = new DecimalFormat("#######.##").format(cost);
				graphics.m_280056_(this.f_96547_, text, x + 16 - this.f_96547_.m_92895_(text), y + 8,
						(int) (alpha * 255) << 24 | 0xFFFFFF, true);
			}
			index++;
		}
		// The preview needs a wand, at least one unpaid cost, an empty slot 0 and a non-empty
		// preview stack.
		if (wand != null && !ok && this.f_97732_.m_38853_(0).m_7993_().m_41619_()
				&& !this.f_97732_.preview().m_41619_()) {
			graphics.m_280246_(0.33F, 0.33F, 0.33F, 0.66F);
			graphics.m_280480_(this.f_97732_.preview(), this.f_97735_ + 160, this.f_97736_ + 64);
			graphics.m_280370_(this.f_96547_, this.f_97732_.preview(), this.f_97735_ + 160, this.f_97736_ + 64);
			graphics.m_280246_(1, 1, 1, 1);
			graphics.m_280168_().m_85836_();
			graphics.m_280168_().m_252880_(this.f_97735_ + 168, this.f_97736_ + 46, 0);
			graphics.m_280168_().m_85841_(0.5F, 0.5F, 1);
			MutableComponent text = Component.m_237115_("thaumcraft.gui.insufficient_vis");
			graphics.m_280614_(this.f_96547_, text, -this.f_96547_.m_92852_(text) / 2, 0, 0xEE6E6E, false);
			graphics.m_280168_().m_85849_();
		}
	}
}
