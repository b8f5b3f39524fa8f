/*
 * Forces a block face to be drawn whenever the neighbouring position is masked by EarthLensMask,
 * so faces that border a hidden block are not culled away. The injection runs at the head of
 * Block's face-culling check and returns true early.
 */
package zenvenia.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import zenvenia.client.EarthLensMask;

@Mixin(value = Block.class, remap = false)
public abstract class LensBlockFaceMixin {
    @Inject(method = {"shouldRenderFace", "m_152444_"}, at = @At("HEAD"), cancellable = true)
    private static void th$exposedFace(BlockState state, BlockGetter world, BlockPos pos, Direction side,
            BlockPos adjacent, CallbackInfoReturnable<Boolean> callback) {
        // When the neighbour is not hidden, the callback is left untouched and the normal
        // occlusion test decides.
        if (EarthLensMask.hidden(adjacent)) callback.setReturnValue(true);
    }
}
