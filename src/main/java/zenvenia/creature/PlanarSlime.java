/*
 * Slime subclass whose behaviour depends on a kind string fixed at construction, which chooses its
 * particle and how touching a player is handled. Any kind other than "med" defers to the Slime
 * handling. The "med" kind, on the server only, heals a player below full health by m_7566_ plus 1
 * when close enough and in view, plays a sound, emits one particle and removes itself.
 */
package zenvenia.creature;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

/** Slime variant; the "med" kind heals a hurt player it touches and then disappears. */
public final class PlanarSlime extends Slime {
    private final String kind;
    public PlanarSlime(EntityType<? extends Slime> type, Level level, String kind) { super(type, level); this.kind = kind; }
    public String kind() { return kind; }
    @Override protected ResourceLocation m_7582_() { return BuiltInLootTables.f_78712_; }
    /**
     * "meat" and "volt" get their own particles; any other kind, including "med" and "mercurial",
     * gets the third.
     */
    @Override protected ParticleOptions m_6300_() { return kind.equals("meat") ? DustParticleOptions.f_123656_ : kind.equals("volt") ? ParticleTypes.f_123808_ : ParticleTypes.f_123754_; }
    @Override public void m_6123_(Player player) {
        if (!kind.equals("med")) { super.m_6123_(player); return; }
        // Does nothing on the client, once removed or not alive, or when the player's m_21223_ has
        // reached m_21233_.
        if (m_9236_().f_46443_ || m_213877_() || !m_6084_() || player.m_21223_() >= player.m_21233_()) return;
        // Reach scales with m_33632_; e.g. a value of 2 gives reach 1.2, so the squared distance
        // must be below 1.44.
        double reach = 0.6 * m_33632_(); if (!m_142582_(player) || m_20280_(player) >= reach * reach) return;
        player.m_5634_(m_7566_() + 1.0F); m_5496_(SoundEvents.f_12316_, 1F, (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1F);
        if (m_9236_() instanceof ServerLevel server) server.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_() + m_20206_() / 2.0F, m_20189_(), 1, 0, 0, 0, 0);
        m_146870_();
    }
}
