// Stand-in for the game's Fluids (the game is not served here): empty, water and lava, registered under minecraft: ids.
package net.minecraft.world.level.material;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only empty, water and lava exist here; the game also registers flowing water and flowing lava.
 */
public class Fluids {
    public static final Fluid f_76191_ = register("empty", () -> Blocks.f_50016_);
    public static final Fluid f_76193_ = register("water", () -> Blocks.f_49990_);
    public static final Fluid f_76195_ = register("lava", () -> Blocks.f_49991_);

    private static Fluid register(String id, java.util.function.Supplier<Block> block) {
        Fluid fluid = new Fluid() {
            @Override
            protected BlockState m_5804_(FluidState state) {
                return block.get().m_49966_();
            }
        };
        return ((MappedRegistry<Fluid>) BuiltInRegistries.f_257020_).register(new ResourceLocation("minecraft", id), fluid);
    }
}
