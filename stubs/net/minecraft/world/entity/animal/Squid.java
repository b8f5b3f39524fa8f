// Stand-in for the game's Squid (the game is not served here): a water mob that breathes water.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Squid extends PathfinderMob {
    public Squid(EntityType<? extends Squid> type, Level level) {
        super(type, level);
    }

    @Override
    protected int m_7305_(int air) {
        return 300;
    }
}
