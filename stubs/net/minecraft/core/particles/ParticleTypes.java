// Stand-in for the game's ParticleTypes (the game is not served here): the particle kinds this mod names.
package net.minecraft.core.particles;

/**
 * Unregistered objects named after their fields; the game registers each particle kind in a
 * registry.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("f_123744_");
    public static final SimpleParticleType f_123753_ = new SimpleParticleType("f_123753_");
    public static final SimpleParticleType f_123754_ = new SimpleParticleType("f_123754_");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("f_123760_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("f_123762_");
    public static final SimpleParticleType f_123806_ = new SimpleParticleType("f_123806_");
    public static final SimpleParticleType f_123808_ = new SimpleParticleType("f_123808_");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("f_123812_");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("f_123813_");
}
