// Replacement for Curios' CuriosApi, written from this mod's calls: each player's curio inventory.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public final class CuriosApi {
    private CuriosApi() {}

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Any non-player gets an empty result here, while Curios itself can also give other living
        // entities curio slots.
        if (!(entity instanceof Player player)) return LazyOptional.empty();
        CuriosInventory inventory = CuriosInventory.of(player);
        return LazyOptional.of(() -> inventory);
    }
}
