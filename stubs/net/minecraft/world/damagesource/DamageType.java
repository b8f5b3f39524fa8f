// Stand-in for the game's DamageType (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.damagesource;

public final class DamageType {
}
