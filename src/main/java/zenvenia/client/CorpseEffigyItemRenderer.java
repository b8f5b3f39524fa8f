/*
 * Draws the corpse effigy item by baking a model part once from CorpseEffigyModel's layer and
 * rendering it with one fixed texture, whatever the stack or display context.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class CorpseEffigyItemRenderer extends BlockEntityWithoutLevelRenderer {
	/**
	 * Baked once when the renderer is built and reused on every draw, so changes to the layer only
	 * show after a new renderer is made.
	 */
	private final ModelPart model = CorpseEffigyModel.layer().m_171564_();

	public CorpseEffigyItemRenderer() {
		super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
	}

	@Override public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
			MultiBufferSource buffers, int light, int overlay) {
		// The pose is saved here and restored at the end so the translate and scale below do not
		// leak into whatever is drawn next.
		pose.m_85836_();
		pose.m_85837_(0.5, 0.725, 0.5);
		// The negative Y and Z factors mirror the model along those two axes while the 0.45
		// magnitude shrinks it evenly.
		pose.m_85841_(0.45F, -0.45F, -0.45F);
		model.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(ResourceLocation.parse("thaumichorizons:textures/models/corpseeffigy.png"))), light, overlay);
		pose.m_85849_();
	}
}
