// Stand-in for the game's Blaze (the game is not served here): a fire-immune monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Blaze extends Monster {
    public Blaze(EntityType<? extends Blaze> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }
}
