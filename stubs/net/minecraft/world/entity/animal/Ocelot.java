// Stand-in for the game's Ocelot (the game is not served here): a wild cat that eats fish.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.MobHost;

public class Ocelot extends Animal {
    public Ocelot(EntityType<? extends Ocelot> type, Level level) {
        super(type, level);
    }

    /**
     * Only floating, breeding and strolling; the game's ocelot also tempts, leaps, attacks and
     * hunts chickens.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(9, new BreedGoal(this, 0.8D));
        f_21345_.m_25352_(10, new WaterAvoidingRandomStrollGoal(this, 0.8D));
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return MobHost.is(stack, "minecraft:cod", "minecraft:salmon");
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return (AgeableMob) m_6095_().m_20615_(level);
    }
}
