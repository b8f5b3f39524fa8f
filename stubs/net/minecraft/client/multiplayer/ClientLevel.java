// Stand-in for the game's ClientLevel (the game is not served here): the client's mirror of a server level.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import standin.ClientHost;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, DimensionType type, long seed) {
        super(dimension, registryAccess, type, true, seed);
    }

    /** The effects registered for this level's dimension-type effects id. */
    public DimensionSpecialEffects m_104583_() {
        return ClientHost.effects(m_6042_().effectsLocation());
    }

    /** The client's own block-entity ticking (client-side tickers). */
    public void tickBlockEntities() {
        m_46463_();
    }
}
