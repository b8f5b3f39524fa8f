/*
 * Replaces the inherited egg laying with drops of its own: the golden type lays GOLD_EGG items,
 * and the other type lays INK_EGG items plus Items.f_42402_ on a separate featherTime countdown.
 * The inherited timer f_28231_ is pinned high while the superclass tick runs, so only this code
 * counts it down. featherTime is saved with the entity and clamped when loaded.
 */
package zenvenia.creature;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.fx.LegacyEffects;

import zenvenia.Horizons;

public final class InfusedChicken extends Chicken {
    /**
     * Starts at 4000 plus a random part of 4000, the same range used when the countdown resets
     * after each drop.
     */
    private int featherTime = 4000 + f_19796_.m_188503_(4000);
    public InfusedChicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }
    public boolean golden() { return m_6095_() == Horizons.GOLD_CHICKEN.get(); }
    @Override public void m_8107_() {
        // Hold the egg timer so the vanilla tick does not lay a regular egg
        int saved = f_28231_;
        f_28231_ = Integer.MAX_VALUE;
        super.m_8107_();
        // Restoring the saved value after the call leaves the countdown where it was, so the
        // superclass tick never sees it reach zero.
        f_28231_ = saved;
        if (m_9236_().f_46443_) {
            if (golden() && f_19796_.m_188501_() > .95F) LegacyEffects.sparkle(m_9236_(), new Vec3(m_20208_(.6), m_20187_(), m_20262_(.6)), 0xBABA33, 2, 1, 0);
            return;
        }
        if (!m_6084_() || m_6162_() || m_28264_()) return;
        // Golden birds wait 8000 plus a random part of 8000 and others 6000 plus a random part of
        // 6000, so golden eggs come less often.
        if (--f_28231_ <= 0) { plop(); m_19998_(golden() ? Horizons.GOLD_EGG.get() : Horizons.INK_EGG.get()); f_28231_ = (golden() ? 8000 : 6000) + f_19796_.m_188503_(golden() ? 8000 : 6000); }
        if (!golden() && --featherTime <= 0) { plop(); m_19998_(Items.f_42402_); featherTime = 4000 + f_19796_.m_188503_(4000); }
    }
    private void plop() { m_5496_(SoundEvents.f_11752_, 1, (f_19796_.m_188501_() - f_19796_.m_188501_()) * .2F + 1); }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("FeatherTime", featherTime); }
    /**
     * A stored value is clamped to 1..8000, so 0 loads as 1 and drops on the next tick. A missing
     * key keeps the random value set at construction.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); if (tag.m_128441_("FeatherTime")) featherTime = Math.max(1, Math.min(8000, tag.m_128451_("FeatherTime"))); }
}
