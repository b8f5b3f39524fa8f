// Replacement for the other mod's IInfusionStabiliser API, written from this mod's calls: a block or block entity that steadies an infusion.
package thaumcraft.api.crafting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface IInfusionStabiliser {
    boolean canStabiliseInfusion(Level level, BlockPos pos);
}
