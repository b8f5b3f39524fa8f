/*
 * Draws the gateway frame around a linked keystone slot: for each non-air cell in GatewayLayout it
 * chooses an edge or corner texture by the cell's place and draws a square on both faces. The
 * frame is turned a quarter turn when the slot is not x-aligned.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import zenvenia.plane.GatewayLayout;
import zenvenia.plane.KeystoneSlotEntity;

public final class GatewaySlotRenderer implements BlockEntityRenderer<KeystoneSlotEntity> {
	public GatewaySlotRenderer(BlockEntityRendererProvider.Context context) { }

	@Override public void m_6922_(KeystoneSlotEntity slot, float partial, PoseStack pose,
			MultiBufferSource buffers, int light, int overlay) {
		// Unlinked slots draw nothing.
		if (slot.link() == null) return;
		pose.m_85836_();
		// The turn is about the block's centre, so the frame stays over the same column.
		if (!slot.xAligned()) {
			pose.m_85837_(0.5, 0, 0.5);
			pose.m_252781_(Axis.f_252436_.m_252977_(-90));
			pose.m_85837_(-0.5, 0, -0.5);
		}
		for (GatewayLayout.Cell cell : GatewayLayout.cells()) {
			if (cell.material().equals("minecraft:air")) continue;
			// Row 0 and row 4 use top and bottom textures with corners at across ±2; other rows
			// use left or right by sign. Example: row 0, across 1 gives "top2"; row 2, across 0
			// gives "right".
			String texture = cell.down() == 0
					? (cell.across() == -2 ? "topleft" : cell.across() == 2 ? "topright" : cell.across() < 0 ? "top" : "top2")
					: cell.down() == 4 ? (cell.across() == -2 ? "bottomleft"
							: cell.across() == 2 ? "bottomright" : "bottom")
					: cell.across() < 0 ? "left" : "right";
			VertexConsumer out = buffers.m_6299_(RenderType.m_110452_(ResourceLocation.parse(
					"thaumichorizons:textures/blocks/gateway_" + texture + ".png")));
			pose.m_85836_();
			// Cells step sideways by across and downward by down from the slot.
			pose.m_252880_(cell.across(), -cell.down(), 0);
			// The two faces sit just outside depths 0 and 1, in front of and behind the cell.
			face(pose, out, -0.002F, false, light, overlay);
			face(pose, out, 1.002F, true, light, overlay);
			pose.m_85849_();
		}
		pose.m_85849_();
	}

	private static void face(PoseStack pose, VertexConsumer out, float z, boolean back,
			int light, int overlay) {
		for (int i = 0; i < 4; i++) {
			// The back face takes its corners in reverse order and mirrors U, so each face shows
			// its texture the right way round from its own side.
			int index = back ? i : 3 - i;
			float x = index == 0 || index == 3 ? 0 : 1;
			float y = index < 2 ? 0 : 1;
			out.m_252986_(pose.m_85850_().m_252922_(), x, y, z).m_6122_(255, 255, 255, 255)
					.m_7421_(back ? 1 - x : x, 1 - y).m_86008_(overlay).m_85969_(light)
					.m_252939_(pose.m_85850_().m_252943_(), 0, 0, back ? 1 : -1).m_5752_();
		}
	}

	/**
	 * Both values are fixed, whatever the slot.
	 */
	@Override public boolean m_5932_(KeystoneSlotEntity slot) { return true; }
	@Override public int m_142163_() { return 96; }
}
