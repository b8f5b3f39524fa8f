/*
 * Keeps positions hidden by EarthLensMask from being marked opaque in a chunk section's visibility
 * graph by cancelling setOpaque at its head, so occlusion culling treats those cells as open and
 * sections behind them stay visible.
 */
package zenvenia.mixin;

import net.minecraft.client.renderer.chunk.VisGraph;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zenvenia.client.EarthLensMask;

@Mixin(value = VisGraph.class, remap = false)
public abstract class LensVisibilityMixin {
    @Inject(method = {"setOpaque", "m_112971_"}, at = @At("HEAD"), cancellable = true)
    private void th$window(BlockPos pos, CallbackInfo callback) {
        if (EarthLensMask.hidden(pos)) callback.cancel();
    }
}
