/*
 * Stops water freezing and snow settling in the pocket-plane dimension. Both injections run at the
 * head of the Biome checks, compare the level's dimension key location with
 * PocketPlanes.DIMENSION, and return false on a match; every other dimension falls through to the
 * normal biome logic.
 */
package zenvenia.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import zenvenia.plane.PocketPlanes;

@Mixin(value = Biome.class, remap = false)
public abstract class PlaneWeatherMixin {
    @Inject(method = {"shouldFreeze(Lnet/minecraft/world/level/LevelReader;Lnet/minecraft/core/BlockPos;Z)Z", "m_47480_"},
            at = @At("HEAD"), cancellable = true)
    private void th$noFreeze(LevelReader reader, BlockPos pos, boolean edge, CallbackInfoReturnable<Boolean> result) {
        // Only a full Level exposes a dimension key, so other LevelReader implementations keep the
        // normal result.
        if (reader instanceof Level level
                && level.m_46472_().m_135782_().equals(PocketPlanes.DIMENSION))
            result.setReturnValue(false);
    }

    @Inject(method = {"shouldSnow", "m_47519_"}, at = @At("HEAD"), cancellable = true)
    private void th$noSnow(LevelReader reader, BlockPos pos, CallbackInfoReturnable<Boolean> result) {
        if (reader instanceof Level level
                && level.m_46472_().m_135782_().equals(PocketPlanes.DIMENSION))
            result.setReturnValue(false);
    }
}
