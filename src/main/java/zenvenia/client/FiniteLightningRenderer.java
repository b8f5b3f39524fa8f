/*
 * Draws the entity's lightning bolt from its stored seed, so the same bolt appears on every frame.
 * A seeded path gives eight segments; the bolt is drawn in four widening translucent layers, each
 * holding one main branch and two short side branches.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

import zenvenia.plane.FiniteLightning;

public class FiniteLightningRenderer extends EntityRenderer<FiniteLightning> {
	public FiniteLightningRenderer(EntityRendererProvider.Context context) { super(context); }

	@Override public void m_7392_(FiniteLightning entity, float yaw, float partial,
			PoseStack pose, MultiBufferSource buffers, int light) {
		renderBolt(pose, buffers.m_6299_(RenderType.m_110502_()), entity.f_20859_, entity.length());
	}

	static void renderBolt(PoseStack pose, VertexConsumer out, long seed, float length) {
		// Jitter scales with length; a 128-long bolt moves whole units per step.
		float scale = length / 128.0F;
		float x = 0.0F;
		float z = 0.0F;
		float[] pathX = new float[8];
		float[] pathZ = new float[8];
		Random path = new Random(seed);
		// The path is filled from index 7 down, each step adding -5..5 scaled units; afterwards x
		// and z hold the total drift, which the branches subtract.
		for (int i = 7; i >= 0; i--) {
			pathX[i] = x;
			pathZ[i] = z;
			x += (path.nextInt(11) - 5) * scale;
			z += (path.nextInt(11) - 5) * scale;
		}
		for (int layer = 0; layer < 4; layer++) {
			// Reseeding per layer makes all four layers follow the same jitter, so they nest
			// around one shape.
			Random random = new Random(seed);
			for (int branch = 0; branch < 3; branch++) {
				// The main branch covers segments 7 to 0; branch 1 covers 6 to 4 and branch 2
				// covers 5 to 3.
				int top = branch == 0 ? 7 : 7 - branch;
				int bottom = branch == 0 ? 0 : top - 2;
				float nextX = pathX[top] - x;
				float nextZ = pathZ[top] - z;
				for (int segment = top; segment >= bottom; segment--) {
					float oldX = nextX;
					float oldZ = nextZ;
					// Side branches jitter over -15..15 instead of -5..5.
					int spread = branch == 0 ? 11 : 31;
					nextX += (random.nextInt(spread) - spread / 2) * scale;
					nextZ += (random.nextInt(spread) - spread / 2) * scale;
					// Width example: on the main branch at segment 7, layer 0 gives 0.1 × 1.7 =
					// 0.17 and layer 3 gives 0.7 × 1.7 = 1.19.
					float upperWidth = (0.1F + layer * 0.2F) * (branch == 0 ? segment * 0.1F + 1.0F : 1.0F);
					float lowerWidth = (0.1F + layer * 0.2F) * (branch == 0 ? (segment - 1) * 0.1F + 1.0F : 1.0F);
					// Segment i spans heights length·i/8 to length·(i+1)/8; with length 16,
					// segment 7 spans 14 to 16.
					float lowerY = length * segment / 8.0F;
					float upperY = length * (segment + 1) / 8.0F;
					// Each side adds one quad joining the lower and upper squares, with four sides
					// closing a tube.
					for (int side = 0; side < 4; side++) {
						int next = (side + 1) % 4;
						corner(pose, out, nextX, lowerY, nextZ, lowerWidth, side);
						corner(pose, out, oldX, upperY, oldZ, upperWidth, side);
						corner(pose, out, oldX, upperY, oldZ, upperWidth, next);
						corner(pose, out, nextX, lowerY, nextZ, lowerWidth, next);
					}
				}
			}
		}
	}

	private static void corner(PoseStack pose, VertexConsumer out, float x, float y,
			float z, float width, int corner) {
		// Corners 0 to 3 run (-,-), (+,-), (+,+), (-,+) around the centre, all in one fixed
		// translucent colour.
		out.m_252986_(pose.m_85850_().m_252922_(), x + (corner == 1 || corner == 2 ? width : -width), y,
			z + (corner == 2 || corner == 3 ? width : -width)).m_85950_(0.45F, 0.45F, 0.5F, 0.3F).m_5752_();
	}

	@Override public ResourceLocation m_5478_(FiniteLightning entity) {
		return InventoryMenu.f_39692_;
	}
}
