/*
 * Draws both infused chicken types with the vanilla chicken model, replacing only the texture.
 */
package zenvenia.client;

import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;

import zenvenia.creature.InfusedChicken;

public final class InfusedChickenRenderer extends ChickenRenderer {
	private static final ResourceLocation GOLD =
		ResourceLocation.parse("thaumichorizons:textures/entity/goldchicken.png");
	private static final ResourceLocation SCHOLAR =
		ResourceLocation.parse("thaumichorizons:textures/entity/scholarchicken.png");

	public InfusedChickenRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.f_114477_ = 0.5F;
	}

	@Override
	public ResourceLocation m_5478_(Chicken entity) {
		// The texture follows golden() rather than the entity type, so any non-golden chicken
		// shows the scholar texture; the cast requires an InfusedChicken.
		return ((InfusedChicken)entity).golden() ? GOLD : SCHOLAR;
	}
}
