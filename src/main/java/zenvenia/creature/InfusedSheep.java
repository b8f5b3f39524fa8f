/*
 * Adds timed behaviour to two sheep types before the inherited tick runs: CHROMATIC_SHEEP cycles
 * its colour, and SELF_SHEARING_SHEEP calls m_5851_ when m_6220_ holds.
 */
package zenvenia.creature;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

import zenvenia.Horizons;

public final class InfusedSheep extends Sheep {
    public InfusedSheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }
    @Override public void m_8107_() {
        // The chromatic type moves to the next colour id every 30 ticks, wrapping 15 back to 0.
        // The other type checks every 100 ticks. Both run only on the server side and only while
        // m_6084_ holds.
        if (!m_9236_().f_46443_ && m_6084_()) if (m_6095_() == Horizons.CHROMATIC_SHEEP.get() && f_19797_ % 30 == 0) m_29855_(DyeColor.m_41053_((m_29874_().m_41060_() + 1) % 16)); else if (m_6095_() == Horizons.SELF_SHEARING_SHEEP.get() && f_19797_ % 100 == 0 && m_6220_()) m_5851_(SoundSource.NEUTRAL);
        super.m_8107_();
    }
}
