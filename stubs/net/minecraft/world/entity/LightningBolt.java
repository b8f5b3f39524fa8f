// Stand-in for the game's LightningBolt (the game is not served here): strikes the entities around it once, sets them alight, and is gone.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;

/**
 * Strikes live entities near it once, on its first server tick, while the game's bolt strikes on
 * every tick it lives and also starts fires and thunders.
 */
public class LightningBolt extends Entity {
    public long f_20859_;
    private int life = 2;
    private boolean struck;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        f_20859_ = f_19796_.m_188505_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!struck && m_9236_() instanceof ServerLevel level) {
            struck = true;
            for (Entity entity : level.m_6249_(this, m_20191_().m_82377_(3.0, 3.0, 3.0).m_82363_(0.0, 6.0, 0.0), Entity::m_6084_))
                if (!MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, this))) entity.m_8038_(level, this);
        }
        if (--life < 0 && !m_9236_().f_46443_) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}
