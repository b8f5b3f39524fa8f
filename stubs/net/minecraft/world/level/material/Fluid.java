// Stand-in for the game's Fluid (the game is not served here): a fluid kind with its default state and block.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    private FluidState defaultState;

    public FluidState m_76145_() {
        if (defaultState == null) defaultState = new FluidState(this);
        return defaultState;
    }

    protected abstract BlockState m_5804_(FluidState state);
}
