/*
 * Renders the creature held by a jar block entity, and exposes that drawing as a static method so
 * the item renderer draws the same miniature.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;

import zenvenia.containment.CreatureJarEntity;

public final class CreatureJarRenderer implements BlockEntityRenderer<CreatureJarEntity> {
	public CreatureJarRenderer(BlockEntityRendererProvider.Context context) { }

	/**
	 * A null subject draws nothing, which covers empty jars.
	 */
	public static void creature(LivingEntity subject, PoseStack pose, MultiBufferSource buffers, int light) {
		if (subject == null) return;
		pose.m_85836_();
		pose.m_85837_(0.5, 0.08, 0.5);
		// Each size is floored at 0.1 to avoid dividing by zero, and the result is capped at 0.5.
		// Example: with m_20206_ 1.8 and m_20205_ 0.6, 0.52/1.8 = 0.289 and 0.44/0.6 = 0.733, so
		// the scale is 0.289; a size of 0 gives 5.2, capped to 0.5.
		float scale = Math.min(0.5F, Math.min(0.52F / Math.max(0.1F, subject.m_20206_()), 0.44F / Math.max(0.1F, subject.m_20205_())));
		pose.m_85841_(scale, scale, scale);
		Minecraft.m_91087_().m_91290_().m_114384_(subject, 0, 0, 0, 0, 0, pose, buffers, light);
		pose.m_85849_();
	}

	@Override public void m_6922_(CreatureJarEntity blockEntity, float partialTicks, PoseStack pose,
			MultiBufferSource buffers, int light, int overlay) {
		// The block entity supplies its own preview, so this renderer keeps no state.
		creature(blockEntity.preview(), pose, buffers, light);
	}
}
