// Stand-in for the game's ParticleOptions (the game is not served here): particles only reach the eye.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
