/*
 * Draws device items as their block model plus whatever their block entity renderer adds on top.
 * One block entity per block is created on first use at the origin position and cached, then
 * dispatched by type: amplifiers get a new AmplifierRenderer on each call, recombinators a shared
 * RecombinatorRenderer, and all others a shared NodeDeviceRenderer, each built with a null
 * context.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

import zenvenia.node.RecombinatorEntity;
import zenvenia.node.TransductionAmplifierEntity;

public final class DeviceItemRenderer extends BlockEntityWithoutLevelRenderer {
	/**
	 * One preview entity per block; entries are added on first draw and never removed.
	 */
	private final Map<Block, BlockEntity> preview = new HashMap<>();
	private final NodeDeviceRenderer<BlockEntity> renderer = new NodeDeviceRenderer<>(null);
	private final RecombinatorRenderer recombinator = new RecombinatorRenderer(null);

	public DeviceItemRenderer() {
		super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
	}

	@Override public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
			MultiBufferSource buffers, int light, int overlay) {
		// Items that are not block items draw nothing.
		if (!(stack.m_41720_() instanceof BlockItem item)) return;
		Block block = item.m_40614_();
		// The block must be an EntityBlock; its entity is created with the block's default state
		// at the origin and kept for later frames.
		BlockEntity entity = preview.computeIfAbsent(block,
				b -> ((EntityBlock)b).m_142194_(BlockPos.f_121853_, b.m_49966_()));
		pose.m_85836_();
		Minecraft.m_91087_().m_91289_().m_110912_(block.m_49966_(), pose, buffers, light, overlay);
		// The amplifier check comes first; anything that is neither an amplifier nor a
		// recombinator falls through to the generic node renderer.
		if (entity instanceof TransductionAmplifierEntity amplifier)
			new AmplifierRenderer(null).m_6922_(amplifier, 0, pose, buffers, light, overlay);
		else if (entity instanceof RecombinatorEntity node)
			recombinator.m_6922_(node, 0, pose, buffers, light, overlay);
		else renderer.m_6922_(entity, 0, pose, buffers, light, overlay);
		pose.m_85849_();
	}
}
