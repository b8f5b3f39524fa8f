/*
 * One block entity renderer shared by three device kinds and chosen by the entity's type; any
 * other type draws nothing. Node monitors draw a scanner mesh turned to the block's facing, with a
 * screen that blinks while active. Dynamos draw two nested rings that rise, spin and tilt from
 * interpolated fields, plus a camera-facing glow sprite once risen enough. Synthetic nodes draw a
 * crystal tinted by capacity-weighted aspect colours, with a sprite for each capacity aspect
 * orbiting it. All animation uses level game time plus partial tick.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

import zenvenia.NodeMonitorBlock;
import zenvenia.NodeMonitorEntity;
import zenvenia.node.DynamoEntity;
import zenvenia.node.EssentiaDynamoEntity;
import zenvenia.node.SyntheticNodeEntity;

public final class NodeDeviceRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
	private static final ResourceLocation SCANNER = ResourceLocation.parse("thaumcraft:models/scanner.obj");
	/**
	 * Built once per renderer and reused for every synthetic node; the per-node scale in render
	 * sets its visible proportions.
	 */
	private final ModelPart crystal;

	public NodeDeviceRenderer(BlockEntityRendererProvider.Context context) {
		MeshDefinition mesh = new MeshDefinition();
		mesh.m_171576_().m_171599_("crystal", CubeListBuilder.m_171558_().m_171514_(0, 0)
				.m_171480_().m_171481_(-16, -16, 0, 16, 16, 16), PartPose.m_171423_(0, 32, 0, 0.7071F, 0, 0.7071F));
		// Baked against a 64 by 32 texture.
		this.crystal = LayerDefinition.m_171565_(mesh, 64, 32).m_171564_();
	}

	public static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("thaumichorizons", path);
	}

	@Override
	public void m_6922_(T entity, float partialTick, PoseStack poses, MultiBufferSource buffers, int light,
		int overlay) {
		// Entities without a level animate at time 0, so they show a still frame.
		float time = entity.m_58898_() ? entity.m_58904_().m_46467_() + partialTick : 0;
		if (entity instanceof NodeMonitorEntity monitor) {
			poses.m_85836_();
			poses.m_85837_(0.5, 0.5, 0.5);
			Direction facing = entity.m_58900_().m_61143_(NodeMonitorBlock.FACING);
			// Turns the model to the block's facing state.
			poses.m_252781_(facing.m_253075_());
			poses.m_85841_(0.4F, 0.4F, 0.4F);
			poses.m_85837_(0, -0.8, 0);
			boolean active = entity.m_58900_().m_61143_(NodeMonitorBlock.ACTIVE);
			// Interpolated spin, wrapped to under 360 degrees.
			poses.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, monitor.previousRotation, monitor.rotation) % 360));
			ExternalMesh.render(SCANNER, id("textures/models/nodemon.png"), poses, buffers, light, overlay);
			// While active, the screen texture blinks: ticks 0–14 of each 30 show the active
			// texture. It is drawn at full brightness.
			ExternalMesh.render(id("models/hexagon.obj"), id("textures/models/"
					+ (active && (int) time % 30 < 15 ? "nodemonscreenactive" : "nodemonscreen") + ".png"), poses, buffers, LightTexture.FULL_BRIGHT, overlay);
			poses.m_85849_();
		} else if (entity instanceof DynamoEntity dynamo) {
			boolean radiant = entity instanceof EssentiaDynamoEntity;
			// The glow sprite appears only once the dynamo is active and risen at least 0.3.
			if (dynamo.active() && dynamo.rise >= 0.3F) {
				poses.m_85836_();
				poses.m_85837_(0.5, 0.5, 0.5);
				// Turned to the camera so the flat quad always faces the viewer.
				poses.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
				int rgb = dynamo.visualColor();
				// Steps one atlas column per tick through 32 columns.
				int frame = (int) time % 32;
				VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(ResourceLocation.parse("thaumcraft:textures/misc/nodes.png")));
				for (int i = 0; i < 4; i++) {
					// Corners go left-top, right-top, right-bottom, left-bottom, giving a quad 0.4
					// blocks wide.
					boolean left = i == 0 || i == 3;
					boolean top = i < 2;
					out.m_252986_(poses.m_85850_().m_252922_(), left ? -0.2F : 0.2F, top ? -0.2F : 0.2F, 0)
							.m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, 230)
							.m_7421_((frame + (left ? 0 : 1)) / 32F, (top ? 2 : 1) / 32F)
							.m_86008_(overlay).m_85969_(LightTexture.FULL_BRIGHT)
							.m_252939_(poses.m_85850_().m_252943_(), 0, 0, 1).m_5752_();
				}
				poses.m_85849_();
			}
			poses.m_85836_();
			// Ring base sits 0.2 above the block origin plus the interpolated rise.
			poses.m_85837_(0.5, 0.2 + Mth.m_14179_(partialTick, dynamo.previousRise, dynamo.rise), 0.5);
			float spin = Mth.m_14179_(partialTick, dynamo.previousRotation, dynamo.rotation);
			float lateral = Mth.m_14179_(partialTick, dynamo.previousTilt, dynamo.tilt);
			poses.m_252781_(Axis.f_252436_.m_252977_(spin % 360));
			poses.m_252781_(Axis.f_252529_.m_252977_(lateral % 360));
			poses.m_85841_(0.36F, 0.36F, 0.36F);
			ResourceLocation texture = id("textures/models/" + (radiant ? "thaumiumring" : "goldring") + ".png");
			ExternalMesh.render(SCANNER, texture, poses, buffers, light, overlay);
			// The inner ring tilts back by twice the tilt, ending at minus the tilt relative to
			// the outer one, and is half as wide.
			poses.m_252781_(Axis.f_252529_.m_252977_(-2 * lateral % 360));
			poses.m_85841_(0.5F, 1, 0.5F);
			ExternalMesh.render(SCANNER, texture, poses, buffers, light, overlay);
			poses.m_85849_();
		} else if (entity instanceof SyntheticNodeEntity node) {
			// Channels start at 255 with weight 1, so a node with no capacity renders white and
			// small capacities lean toward white.
			long red = 255;
			long green = 255;
			long blue = 255;
			long amount = 1;
			AspectAmounts slots = node.capacity();
			AspectAmounts contents = node.aspects();
			for (Aspect aspect : slots.aspects()) {
				long slotCapacity = slots.amount(aspect);
				// Each channel is weighted by slot capacity; e.g. capacity 10 of pure red gives
				// red 255 + 2550 = 2805 over weight 11.
				red += (aspect.color() >> 16 & 255) * slotCapacity;
				green += (aspect.color() >> 8 & 255) * slotCapacity;
				blue += (aspect.color() & 255) * slotCapacity;
				amount += slotCapacity;
			}
			BlockPos pos = entity.m_58899_();
			// Seeded from position as x + y × z, so each node keeps the same proportions every
			// frame; two draws are discarded and the next three set the scale.
			Random random = new Random(pos.m_123341_() + (long) pos.m_123342_() * pos.m_123343_());
			random.nextInt(10);
			random.nextFloat();
			double angle = Math.toRadians(time % 360);
			poses.m_85836_();
			// Bobs 0.1 around -0.15, one cycle per 360 ticks, while spinning one degree per tick.
			poses.m_85837_(0.5, -0.15 + Math.sin(angle) * 0.1, 0.5);
			poses.m_252781_(Axis.f_252436_.m_252977_(time % 360));
			poses.m_85841_((0.15F + random.nextFloat() * 0.075F) * 1.1F,
					(0.5F + random.nextFloat() * 0.1F) * 1.1F, (0.15F + random.nextFloat() * 0.05F) * 1.1F);
			// Dividing by 220 times the weight and capping at 1 brightens the average; in the
			// example red is about 1.16, capped to 1, and green and blue are 255 / 2420, about
			// 0.105.
			this.crystal.m_104306_(poses, buffers.m_6299_(RenderType.m_110473_(ResourceLocation
					.parse("thaumcraft:textures/models/crystal.png"))), LightTexture.FULL_BRIGHT, overlay, Math.min(1,
					red / (amount * 220F)), Math.min(1, green / (amount * 220F)),
					Math.min(1, blue / (amount * 220F)), 1);
			poses.m_85849_();
			int index = 0;
			for (Aspect aspect : slots.aspects()) {
				// Even phase spacing per aspect; sprites orbit at twice the bob rate, with a
				// radius swinging between 0.3 and 0.5.
				double orbit = 2 * Math.PI * index++ / slots.size();
				double radius = 0.4 + 0.1 * Math.cos(angle);
				poses.m_85836_();
				poses.m_85837_(0.5 + radius * Math.sin(2 * angle + orbit), 0.64 + 0.1 * Math.sin(angle),
						0.5 + radius * Math.cos(2 * angle + orbit));
				poses.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
				// Half-size grows with stored amount; e.g. 20 stored gives 0.1 + 0.1 = 0.2.
				float scale = 0.1F + 0.005F * contents.amount(aspect);
				int frame = (int) time % 32;
				VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(ResourceLocation.parse("thaumcraft:textures/misc/nodes.png")));
				for (int i = 0; i < 4; i++) {
					float x = i == 0 || i == 3 ? -scale : scale;
					float y = i < 2 ? -scale : scale;
					out.m_252986_(poses.m_85850_().m_252922_(), x, y, 0)
							.m_6122_(aspect.color() >> 16 & 255, aspect.color() >> 8 & 255, aspect.color() & 255, 230)
							.m_7421_((frame + (i == 0 || i == 3 ? 0 : 1)) / 32F, (i < 2 ? 2 : 1) / 32F)
							.m_86008_(overlay).m_85969_(LightTexture.FULL_BRIGHT).m_252939_(poses.m_85850_().m_252943_(), 0, 0, 1).m_5752_();
				}
				poses.m_85849_();
			}
		}
	}
}
