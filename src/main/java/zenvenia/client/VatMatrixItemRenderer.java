/*
 * Draws the vat matrix as an item by reusing one matrix renderer instance with fixed resting
 * arguments, with no live block entity behind it.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class VatMatrixItemRenderer extends BlockEntityWithoutLevelRenderer {
    private final VatMatrixRenderer matrix = new VatMatrixRenderer(null);

    public VatMatrixItemRenderer() {
        // The base renderer takes two objects from the running client, so this constructor can
        // only run once the client instance exists.
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                          MultiBufferSource buffers, int light, int overlay) {
        // Start 0 draws the cubes at rest: no spin, no wobble and no rune pass.
        matrix.draw(0f, 0f, 1f, pose, buffers, light, overlay);
    }
}
