// Stand-in for the game's WaterAvoidingRandomStrollGoal (the game is not served here): random strolls that keep out of water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        super(mob, speed);
    }

    @Override
    protected Vec3 m_7037_() {
        Vec3 v = super.m_7037_();
        return standin.EntityHost.inFluid(f_25725_, net.minecraft.tags.FluidTags.f_13131_) ? v : standin.EntityHost.dryAt(f_25725_, v) ? v : null;
    }
}
