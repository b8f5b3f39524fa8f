// Stand-in for the game's TemptGoal (the game is not served here): a mob follows a near player holding its food.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    protected final PathfinderMob f_25924_;
    private final double speed;
    private final Ingredient items;
    protected Player f_25925_;
    private int cooldown;

    public TemptGoal(PathfinderMob mob, double speed, Ingredient items, boolean scared) {
        this.f_25924_ = mob;
        this.speed = speed;
        this.items = items;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        // Tests only the nearest player within 10, so a closer empty-handed player hides a
        // tempting one; the game looks only among players holding the food.
        f_25925_ = f_25924_.m_9236_().m_45930_(f_25924_, 10);
        return f_25925_ != null && !f_25925_.m_5833_() && (items.test(f_25925_.m_21205_()) || items.test(f_25925_.m_21206_()));
    }

    @Override
    public void m_8041_() {
        f_25925_ = null;
        f_25924_.m_21573_().m_26573_();
        cooldown = m_186073_(100);
    }

    @Override
    public void m_8037_() {
        f_25924_.m_21563_().m_24960_(f_25925_, f_25924_.m_8085_() + 20, f_25924_.m_8132_());
        if (f_25924_.m_20280_(f_25925_) < 6.25) f_25924_.m_21573_().m_26573_();
        else f_25924_.m_21573_().m_5624_(f_25925_, speed);
    }
}
