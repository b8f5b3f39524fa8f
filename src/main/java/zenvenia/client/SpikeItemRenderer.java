/*
 * Renders spike block items by passing the default state of the item's block to
 * SpikeRenderer.render, the same path the placed spike's block entity renderer uses. Only the GUI
 * display context first tilts the pose by 30° and 45° and shrinks it to 0.65 about the block
 * centre.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class SpikeItemRenderer extends BlockEntityWithoutLevelRenderer {
    public SpikeItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                          MultiBufferSource buffers, int light, int overlay) {
        // A stack whose item is not a BlockItem draws nothing, and SpikeRenderer also returns
        // early for any block that is not a SpikeBlock.
        if (!(stack.m_41720_() instanceof BlockItem item)) {
            return;
        }
        pose.m_85836_();
        if (context == ItemDisplayContext.GUI) {
            // Moving to the centre, then rotating and scaling, then moving back by -0.5 makes the
            // tilt and shrink happen about the middle of the block.
            pose.m_85837_(0.5, 0.5, 0.5);
            pose.m_252781_(Axis.f_252529_.m_252977_(30f));
            pose.m_252781_(Axis.f_252436_.m_252977_(45f));
            pose.m_85841_(0.65f, 0.65f, 0.65f);
            pose.m_85837_(-0.5, -0.5, -0.5);
        }
        SpikeRenderer.render(item.m_40614_().m_49966_(), pose, buffers, light, overlay);
        pose.m_85849_();
    }
}
