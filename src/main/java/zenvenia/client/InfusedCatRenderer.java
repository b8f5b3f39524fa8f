/*
 * Draws the infused cat types with a FamiliarModel and no extra layers. The texture is chosen by
 * entity type and appearance flag, and panthers are scaled to double size.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;

import zenvenia.Horizons;
import zenvenia.creature.InfusedCat;

public final class InfusedCatRenderer extends CatRenderer {
	public InfusedCatRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.f_115290_ = new FamiliarModel();
		// Clearing f_115291_ drops every layer the vanilla cat renderer added.
		this.f_115291_.clear();
		this.f_114477_ = 0.5F;
	}

	@Override
	public ResourceLocation m_5478_(Cat entity) {
		// Gravekeepers and familiars have fixed textures. Other infused cats use the ocelot
		// texture when ocelotAppearance() is set, and otherwise the inherited cat texture. The
		// cast requires every cat drawn here to be an InfusedCat.
		if (entity.m_6095_() == Horizons.GRAVEKEEPER.get()) {
			return ResourceLocation.parse("thaumichorizons:textures/entity/gravekeeper.png");
		} else if (entity.m_6095_() == Horizons.FAMILIAR.get()) {
			return ResourceLocation.parse("thaumichorizons:textures/entity/familiar.png");
		} else {
			return ((InfusedCat)entity).ocelotAppearance() ?
				ResourceLocation.parse("minecraft:textures/entity/cat/ocelot.png") :
				super.m_5478_(entity);
		}
	}

	@Override
	protected void m_7546_(Cat entity, PoseStack pose, float partial) {
		super.m_7546_(entity, pose, partial);
		// f_114477_ is reset on every call because one renderer instance serves many cats;
		// panthers get 1 and a 2x scale, the rest 0.5.
		this.f_114477_ = ((InfusedCat)entity).panther() ? 1 : 0.5F;
		if (((InfusedCat)entity).panther()) pose.m_85841_(2, 2, 2);
	}
}
