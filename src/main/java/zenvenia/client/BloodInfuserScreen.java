/*
 * Provides the blood infuser GUI. It shows the known aspects in a scrollable two-row grid of 16,
 * and one icon for each selected unit of an aspect. It also has two mode toggles and two slide-out
 * panels: one previews the effects the selection would give, the other lists effect weights for
 * the hovered aspect. Aspect state is read from the menu on every frame. Clicks are sent to the
 * server as button ids: 0 to 2 set the mode, 3 + index picks a known aspect, and 3 + aspect count
 * + index picks a selected icon. Only the scroll offset, panel widths and hovered aspect are kept
 * locally.
 */
package zenvenia.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;

import thaumcraft.api.aspects.AspectViews;

import zenvenia.Horizons;
import zenvenia.blood.BloodFormula;
import zenvenia.blood.BloodInfuserEntity;
import zenvenia.blood.BloodInfuserMenu;

public class BloodInfuserScreen extends AbstractContainerScreen<BloodInfuserMenu> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumichorizons:textures/gui/guibloodinfuser.png");
	private static final ResourceLocation UNKNOWN = ResourceLocation.parse("thaumcraft:textures/aspects/_unknown.png");
	/**
	 * Index into known() of the first aspect shown in the grid. It moves in steps of 2, which is
	 * one column, and is clamped to the list.
	 */
	private int offset;
	/**
	 * The two panel widths, in pixels, are animated between 2 and 38 by 2 per background frame, so
	 * opening fully from 2 takes 18 frames.
	 */
	private int topOut = 2;
	private int bottomOut = 2;
	/**
	 * Recomputed on every background pass; an empty value means nothing is hovered, which makes
	 * the bottom panel retract.
	 */
	private String hoveredAspect = "";

	public BloodInfuserScreen(BloodInfuserMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		this.f_97726_ = 176;
		this.f_97727_ = 219;
	}

	/**
	 * Returns the indices into ASPECTS that the menu reports as known, in list order. The grid and
	 * its click handling both index into this list.
	 */
	private List<Integer> known() {
		List<Integer> indices = new ArrayList<>();
		for (int i = 0; i < BloodInfuserMenu.ASPECTS.size(); i++) {
			if (this.f_97732_.known(i)) indices.add(i);
		}
		return indices;
	}

	/**
	 * Each aspect index is repeated once per selected unit. For example, counts 2 for aspect 0 and
	 * 1 for aspect 3 give [0, 0, 3], so every unit gets its own slot.
	 */
	private List<Integer> selected() {
		List<Integer> indices = new ArrayList<>();
		for (int i = 0; i < BloodInfuserMenu.ASPECTS.size(); i++) {
			for (int j = 0; j < this.f_97732_.selected(i); j++) {
				indices.add(i);
			}
		}
		return indices;
	}

	/**
	 * Builds an id-to-count map in ASPECTS order that leaves out unselected aspects. It is then
	 * passed to the shared formula together with a colour lookup from the aspect catalog.
	 */
	private BloodFormula.Result preview() {
		LinkedHashMap<String, Integer> aspects = new LinkedHashMap<>();
		for (int i = 0; i < BloodInfuserMenu.ASPECTS.size(); i++) {
			if (this.f_97732_.selected(i) > 0) {
				aspects.put(BloodInfuserMenu.ASPECTS.get(i), this.f_97732_.selected(i));
			}
		}
		return BloodInfuserEntity.FORMULA.calculate(aspects,
				id -> TCAspects.catalog().require(id).color());
	}

	private void icon(GuiGraphics g, int index, int x, int y, boolean shaded) {
		Aspect aspect = TCAspects.catalog().require(BloodInfuserMenu.ASPECTS.get(index));
		boolean known = this.f_97732_.known(index);
		// Unknown aspects are drawn grey when shaded. Known shaded aspects get a dark translucent
		// tint. Otherwise the aspect colour is split into channels: for example, 0xFF8000 gives
		// 1.0, 0.5 and 0.0. Unknown aspects are drawn at 0.8 alpha.
		int color = !known && shaded ? 0x404040 : aspect.color();
		if (known && shaded) {
			g.m_280246_(0.1f, 0.1f, 0.1f, 0.8f);
		} else {
			g.m_280246_(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f,
					(color & 0xFF) / 255.0f, known ? 1.0f : 0.8f);
		}
		// aspects not yet known show the unknown-aspect icon
		LegacyGui.blit(g, known ? aspect.texture() : UNKNOWN, x, y, 0.0f, 0.0f, 16, 16, 16, 16);
		// The tint is reset so the next blit is not coloured by this icon.
		g.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
	}

	@Override
	protected void m_7286_(GuiGraphics g, float partialTicks, int mouseX, int mouseY) {
		LegacyGui.blit(g, TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
		List<Integer> known = known();
		// The offset is clamped again in case the known list shrank. For example, 20 known aspects
		// allow an offset of at most 4.
		this.offset = Math.min(this.offset, Math.max(0, known.size() - 16));
		// Cell i sits in column i / 2, 18px apart. Even i go on the lower row (+18) and odd i on
		// the upper row.
		for (int i = 0; i < 16 && this.offset + i < known.size(); i++) {
			icon(g, known.get(this.offset + i), this.f_97735_ + 14 + 18 * (i / 2),
					this.f_97736_ + 83 + (i % 2 == 0 ? 18 : 0), false);
		}

		List<Integer> selected = selected();
		HashMap<Integer, Integer> counters = new HashMap<>();
		for (int i = 0; i < selected.size(); i++) {
			int aspect = selected.get(i);
			// The n-th copy of an aspect is shaded when fewer than n units have been acquired.
			// With 3 selected and 1 acquired, the first copy is plain and the other two are
			// shaded.
			int count = counters.merge(aspect, 1, Integer::sum);
			icon(g, aspect, this.f_97735_ + 54 + 17 * (i % 2), this.f_97736_ + 12 + 17 * (i / 2),
					this.f_97732_.acquired(aspect) < count);
		}

		// The arrow sprites come from v 136 when scrolling that way is possible and from v 144
		// when it is not.
		LegacyGui.blit(g, TEXTURE, this.f_97735_ + 111, this.f_97736_ + 75, 177, this.offset > 0 ? 136 : 144, 24, 8);
		LegacyGui.blit(g, TEXTURE, this.f_97735_ + 135, this.f_97736_ + 75, 201, this.offset + 16 < known.size() ? 136 : 144, 24, 8);
		// Mode 1 marks the upper toggle, mode 2 marks the lower one, and mode 0 draws no mark.
		if (this.f_97732_.mode() > 0) {
			LegacyGui.blit(g, TEXTURE, this.f_97735_ + 38,
					this.f_97736_ + (this.f_97732_.mode() == 1 ? 57 : 70), 178, 130, 6, 6);
		}

		this.hoveredAspect = "";
		// Hover detection uses the same cell geometry as the drawing loop, so a cell is found
		// exactly where its icon appears.
		for (int i = 0; i < 16 && this.offset + i < known.size(); i++) {
			if (m_6774_(14 + 18 * (i / 2), 83 + (i % 2 == 0 ? 18 : 0), 16, 16, mouseX, mouseY)) {
				this.hoveredAspect = BloodInfuserMenu.ASPECTS.get(known.get(this.offset + i));
			}
		}

		List<BloodFormula.Effect> effects = preview().effects();
		// Each panel grows while it has content and shrinks otherwise. Because this runs once per
		// rendered frame, the slide speed follows the frame rate.
		this.topOut = Math.max(2, Math.min(38, this.topOut + (effects.isEmpty() ? -2 : 2)));
		this.bottomOut = Math.max(2, Math.min(38, this.bottomOut + (this.hoveredAspect.isEmpty() ? -2 : 2)));
		// The source u of 215 - width draws the right-hand slice of the panel art, so the panel
		// appears to slide out from the window edge.
		LegacyGui.blit(g, TEXTURE, this.f_97735_ + 171, this.f_97736_ + 25, 215 - this.topOut, 152, this.topOut, 41);
		LegacyGui.blit(g, TEXTURE, this.f_97735_ + 171, this.f_97736_ + 69, 215 - this.bottomOut, 194, this.bottomOut, 59);

		// Panel contents appear only when a panel is fully open. The top panel shows up to 4
		// preview effects, labelled amplifier + 1. The bottom panel shows up to 6 weights in the
		// map's iteration order.
		if (this.topOut == 38) {
			for (int i = 0; i < Math.min(4, effects.size()); i++) {
				effectIcon(g, effects.get(i).id(), effects.get(i).amplifier() + 1,
						171 + 18 * (i % 2), 28 + 18 * (i / 2));
			}
		}
		if (this.bottomOut == 38) {
			int i = 0;
			for (Map.Entry<String, Integer> effect : BloodInfuserEntity.FORMULA.weights(this.hoveredAspect).entrySet()) {
				if (i >= 6) break;
				effectIcon(g, effect.getKey(), effect.getValue(), 171 + 18 * (i % 2), 72 + 18 * (i / 2));
				i++;
			}
		}
	}

	/**
	 * Ids that are not registered are skipped. The effect's own GUI icon hook is tried first, at
	 * -3 to cancel the hook's usual inset. If it reports nothing drawn, the standard effect sprite
	 * is used. The amount is always printed in grey on top.
	 */
	private void effectIcon(GuiGraphics g, String id, int amount, int x, int y) {
		MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.parse(id));
		if (effect == null) return;
		MobEffectInstance instance = new MobEffectInstance(effect, 1, 0);
		IClientMobEffectExtensions extensions = IClientMobEffectExtensions.of(effect);
		if (!extensions.renderGuiIcon(instance, this.f_96541_.f_91065_, g,
				this.f_97735_ + x - 3, this.f_97736_ + y - 3, 0.0f, 1.0f)) {
			LegacyGui.blit(g, this.f_97735_ + x, this.f_97736_ + y, 0, 18, 18,
					this.f_96541_.m_91306_().m_118732_(effect));
		}
		g.m_280056_(this.f_96547_, Integer.toString(amount), this.f_97735_ + x, this.f_97736_ + y, 0x808080, false);
	}

	/**
	 * Left empty so that no labels are drawn over the custom texture.
	 */
	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
		// The order is the background dim, then the screen and slots, then slot tooltips, and last
		// this screen's own tooltips, so they stay on top.
		this.m_280273_(g);
		super.m_88315_(g, mouseX, mouseY, partialTicks);
		this.m_280072_(g, mouseX, mouseY);

		List<Integer> known = known();
		for (int i = 0; i < 16 && this.offset + i < known.size(); i++) {
			if (m_6774_(14 + 18 * (i / 2), 83 + (i % 2 == 0 ? 18 : 0), 16, 16, mouseX, mouseY)) {
				Aspect aspect = TCAspects.catalog().require(BloodInfuserMenu.ASPECTS.get(known.get(this.offset + i)));
				g.m_280557_(this.f_96547_, Component.m_237113_(AspectViews.display(aspect).displayName()), mouseX, mouseY);
			}
		}
		if (m_6774_(38, 57, 10, 10, mouseX, mouseY)) {
			g.m_280557_(this.f_96547_, Component.m_237115_("thaumichorizons.infuser.once"), mouseX, mouseY);
		}
		if (m_6774_(38, 70, 10, 10, mouseX, mouseY)) {
			g.m_280557_(this.f_96547_, Component.m_237115_("thaumichorizons.infuser.continuous"), mouseX, mouseY);
		}

		List<BloodFormula.Effect> effects = preview().effects();
		// Tooltips for the preview icons only apply while the top panel is fully open, which is
		// when those icons are drawn.
		for (int i = 0; i < Math.min(4, effects.size()); i++) {
			// Tooltips respond only while the top panel is fully open, for the icons it draws.
			if (this.topOut == 38 && m_6774_(171 + 18 * (i % 2), 28 + 18 * (i / 2), 18, 18, mouseX, mouseY)) {
				BloodFormula.Effect definition = effects.get(i);
				MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.parse(definition.id()));
				if (effect != null) {
					List<Component> lines = new ArrayList<>();
					// A temporary injection stack carries the previewed effect with its duration
					// and amplifier, so PotionUtils can write the standard effect lines for the
					// tooltip.
					ItemStack injection = new ItemStack(Horizons.INJECTION.get());
					PotionUtils.m_43552_(injection, List.of(new MobEffectInstance(effect, definition.duration(), definition.amplifier())));
					PotionUtils.m_43555_(injection, lines, 1.0f);
					g.m_280677_(this.f_96547_, lines, Optional.empty(), mouseX, mouseY);
				}
			}
		}
	}

	/**
	 * The click id goes to the server along with the menu's container id. Nothing is sent when
	 * there is no game mode handler.
	 */
	private void button(int id) {
		if (this.f_96541_.f_91072_ != null) {
			this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
		}
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Each toggle switches its mode on or off. For example, clicking the upper toggle in mode
		// 1 sends 0, and in mode 0 or 2 it sends 1.
		if (button == 0) {
			if (m_6774_(38, 57, 10, 10, mouseX, mouseY)) {
				button(this.f_97732_.mode() == 1 ? 0 : 1);
				return true;
			}
			if (m_6774_(38, 70, 10, 10, mouseX, mouseY)) {
				button(this.f_97732_.mode() == 2 ? 0 : 2);
				return true;
			}
			if (m_6774_(111, 75, 24, 8, mouseX, mouseY)) {
				// The arrows scroll by one column. Scrolling down stops at known size - 16, so the
				// last page stays full.
				this.offset = Math.max(0, this.offset - 2);
				return true;
			}
			List<Integer> known = known();
			if (m_6774_(135, 75, 24, 8, mouseX, mouseY)) {
				this.offset = Math.min(Math.max(0, known.size() - 16), this.offset + 2);
				return true;
			}
			for (int i = 0; i < 16 && this.offset + i < known.size(); i++) {
				if (m_6774_(14 + 18 * (i / 2), 83 + (i % 2 == 0 ? 18 : 0), 16, 16, mouseX, mouseY)) {
					button(3 + known.get(this.offset + i));
					return true;
				}
			}
			List<Integer> selected = selected();
			for (int i = 0; i < selected.size(); i++) {
				if (m_6774_(54 + 17 * (i % 2), 12 + 17 * (i / 2), 16, 16, mouseX, mouseY)) {
					// Ids for selected icons are offset by the aspect count so they never overlap
					// the grid ids. With 10 aspects, grid clicks use ids 3 to 12 and selected
					// clicks use 13 to 22.
					button(3 + BloodInfuserMenu.ASPECTS.size() + selected.get(i));
					return true;
				}
			}
		}
		// Clicks outside these controls, or with other buttons, go on to the normal slot handling.
		return super.m_6375_(mouseX, mouseY, button);
	}
}
