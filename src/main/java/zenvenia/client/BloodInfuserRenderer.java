/*
 * Draws a syringe model over the blood infuser block, rotated a quarter turn about one axis and
 * tinted red. Nothing is drawn when the entity's check at the top returns true.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import zenvenia.blood.BloodInfuserEntity;

public final class BloodInfuserRenderer implements BlockEntityRenderer<BloodInfuserEntity> {
	private final SyringeModel syringe = new SyringeModel();

	public BloodInfuserRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void m_6922_(BloodInfuserEntity entity, float partialTicks, PoseStack pose,
					  MultiBufferSource buffer, int light, int overlay) {
		if (entity.m_7983_()) {
			return;
		}
		// The push/pop pair confines the translate and rotate to the syringe. The translate places
		// the model relative to the block origin before it is turned by 90 degrees.
		pose.m_85836_();
		pose.m_85837_(1.90625, 0.75, 0.46875);
		pose.m_252781_(Axis.f_252403_.m_252977_(90.0f));
		this.syringe.render(pose, buffer, light, overlay, 0xFF0000);
		pose.m_85849_();
	}
}
