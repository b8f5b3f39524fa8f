/*
 * Draws falling rain, fire rain or snow under a raining cloud block as four walls of a 1x1 column.
 * The column is cut into 4-block segments whose texture scrolls over time and is tinted with the
 * cloud type's colour.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import zenvenia.plane.CloudEntity;

public final class CloudRenderer implements BlockEntityRenderer<CloudEntity> {
	public CloudRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void m_6922_(CloudEntity cloud, float partialTicks, PoseStack pose, MultiBufferSource buffer,
						int light, int overlay) {
		if (!cloud.raining() || cloud.m_58904_() == null) {
			return;
		}
		// Fire clouds use fire rain, other warm clouds use rain, and the rest use snow.
		String texture = cloud.type().id().equals("fire_cloud") ? "thaumichorizons:textures/environment/firerain.png"
				: cloud.warm() ? "thaumichorizons:textures/environment/rain.png"
				: "minecraft:textures/environment/snow.png";
		VertexConsumer out = buffer.m_6299_(RenderType.m_110458_(ResourceLocation.parse(texture)));
		int color = cloud.type().color();
		// Scroll advances 0.1 per tick. Adding the block's x and 16 times its z offsets
		// neighbouring clouds so their streaks do not line up.
		float scroll = ((cloud.m_58904_().m_46467_() + partialTicks + cloud.m_58899_().m_123341_()
				+ cloud.m_58899_().m_123343_() * 16) * 0.1f) % 1.0f;

		// The column length is distance - 1 blocks, never negative; at 0, no segment has height
		// and nothing is drawn.
		float max = Math.max(0, cloud.distance() - 1);
		for (int k = 0; k < 4; ++k) {
			// Segments start at scroll * 4 and step by 4, and each is clipped to 0..max. For max 6
			// and scroll 0.5, i = 2 gives 0..2 with V 0.5..1, and i = 6 gives 2..6 with V 0..1.
			for (float i = scroll * 4; i < max + 4; i += 4) {
				float mini = Math.max(0, i - 4);
				float maxi = Math.min(max, i);
				if (maxi <= mini) {
					continue;
				}

				float minV = (mini - i + 4) / 4;
				float maxV = (maxi - i + 4) / 4;
				// For k = 0 and 1, the wall lies at z = 0 or 1 and spans x; for k = 2 and 3, it
				// lies at x = 0 or 1 and spans z. The four corners use w = 0, 1, 1, 0, with the
				// first two at the segment top.
				for (int j = 0; j < 4; ++j) {
					float w = j == 0 || j == 3 ? 0 : 1;
					float x = k < 2 ? w : (k == 2 ? 0 : 1);
					float z = k < 2 ? (k == 0 ? 0 : 1) : w;
					float y = j < 2 ? -mini : -maxi;
					out.m_252986_(pose.m_85850_().m_252922_(), x, y, z).m_6122_(
							(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, 255
					).m_7421_(w, j < 2 ? minV : maxV).m_86008_(overlay).m_85969_(light).m_252939_(
							pose.m_85850_().m_252943_(), k < 2 ? 0 : 1, 0, k < 2 ? 1 : 0
					).m_5752_();
				}
			}
		}
	}

	@Override
	public boolean m_5932_(CloudEntity cloud) {
		// Returning true keeps the column drawn even when the cloud block itself is outside the
		// view.
		return true;
	}

	@Override
	public int m_142163_() {
		return 128;
	}
}
