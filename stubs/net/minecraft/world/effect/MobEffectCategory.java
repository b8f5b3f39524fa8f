// Stand-in for the game's MobEffectCategory (the game is not served here): good, bad or neither.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
