// Stand-in for the game's BlockEntityWithoutLevelRenderer (the game is not served here): the item renderer items name.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    protected final BlockEntityRenderDispatcher blockEntities;
    protected final EntityModelSet models;

    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher blockEntities, EntityModelSet models) {
        this.blockEntities = blockEntities;
        this.models = models;
    }

    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay) {
    }
}
