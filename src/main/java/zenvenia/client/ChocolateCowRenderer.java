/*
 * Renders cows with the standard cow model and behaviour but always with the chocolate cow
 * texture, whichever entity is passed in.
 */
package zenvenia.client;

import net.minecraft.client.renderer.entity.CowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;

public final class ChocolateCowRenderer extends CowRenderer {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumichorizons:textures/entity/chocolatecow.png");

	public ChocolateCowRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(Cow entity) {
		return TEXTURE;
	}
}
