// Stand-in for the game's FallingBlockEntity (the game is not served here): only the type the mod tests for; it falls and is gone.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

public class FallingBlockEntity extends Entity {
    private int time;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        if (!m_9236_().f_46443_ && ++time > 600) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Time", time);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        time = tag.m_128451_("Time");
    }
}
