// Stand-in for the game's AbstractVillager (the game is not served here): the base of villagers.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob implements Npc, Merchant {
    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }
}
