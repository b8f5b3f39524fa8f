// Replacement for the other mod's GolemAvoidCreeperGoal, written from this mod's calls: a golem moves away from nearby creepers.
package tc4revival.content;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class GolemAvoidCreeperGoal extends Goal {
    private static final ResourceLocation CREEPER = ResourceLocation.parse("minecraft:creeper");
    private final GolemEntity golem;
    private LivingEntity creeper;

    public GolemAvoidCreeperGoal(GolemEntity golem) {
        this.golem = golem;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        List<LivingEntity> near = golem.m_9236_().m_6443_(LivingEntity.class, golem.m_20191_().m_82400_(6),
                entity -> entity.m_6084_() && CREEPER.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())));
        creeper = near.isEmpty() ? null : near.get(0);
        return creeper != null;
    }

    @Override
    public boolean m_8045_() {
        return creeper != null && creeper.m_6084_() && golem.m_20280_(creeper) < 100;
    }

    @Override
    public void m_8056_() {
        Vec3 away = golem.m_20182_().m_82546_(creeper.m_20182_()).m_82541_().m_82490_(8).m_82549_(golem.m_20182_());
        golem.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, golem.navigationSpeed() * 4);
    }

    @Override
    public void m_8041_() { creeper = null; }
}
