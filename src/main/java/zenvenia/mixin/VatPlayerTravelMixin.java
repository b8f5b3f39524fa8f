/*
 * Skips a player's whole movement step whenever VatContainment.restrain reports the player as
 * held, by cancelling Player.travel at its head so no motion is applied that tick.
 */
package zenvenia.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zenvenia.vat.VatContainment;

@Mixin(value = Player.class, remap = false)
public abstract class VatPlayerTravelMixin {
    @Inject(method = {"travel(Lnet/minecraft/world/phys/Vec3;)V", "m_7023_"}, at = @At("HEAD"), cancellable = true)
    private void th$vatTravel(Vec3 input, CallbackInfo callback) {
        // The double cast is needed because the mixin class is not a Player subtype at compile
        // time.
        if (VatContainment.restrain((Player) (Object) this)) callback.cancel();
    }
}
