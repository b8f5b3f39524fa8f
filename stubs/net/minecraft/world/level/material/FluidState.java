// Stand-in for the game's FluidState (the game is not served here): the fluid at a block (source fluids only).
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() {
        return fluid == Fluids.f_76191_;
    }

    public boolean m_192917_(Fluid other) {
        return fluid == other;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return net.minecraftforge.registries.ForgeRegistries.FLUIDS.tags().getTag(tag).contains(fluid);
    }

    public boolean m_76170_() {
        return !m_76178_();
    }

    /**
     * Any non-empty fluid counts as a full source here; the game also has flowing states with
     * lower amounts.
     */
    public int m_76186_() {
        return m_76178_() ? 0 : 8;
    }

    public BlockState m_76188_() {
        return fluid.m_5804_(this);
    }

    @Override
    public String toString() {
        return "FluidState{" + BuiltInRegistries.f_257020_.m_7981_(fluid) + "}";
    }
}
