// Stand-in for the game's BlockAndTintGetter (the game is not served here): a block getter that tints can read.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
