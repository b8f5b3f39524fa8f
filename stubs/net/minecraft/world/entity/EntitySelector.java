// Stand-in for the game's EntitySelector (the game is not served here): the common entity filters.
package net.minecraft.world.entity;

import java.util.function.Predicate;
import net.minecraft.world.entity.player.Player;

public final class EntitySelector {
    public static final Predicate<Entity> f_20408_ = e -> !(e instanceof Player p) || !p.m_5833_();

    private EntitySelector() {
    }
}
