// Stand-in for the game's BlockPathTypes (the game is not served here): kinds of path nodes with their default malus.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    BLOCKED(-1), OPEN(0), WALKABLE(0), WATER(8), WATER_BORDER(8), LAVA(-1), FENCE(-1), DANGER_FIRE(8), DAMAGE_FIRE(16), LEAVES(-1);

    private final float malus;

    BlockPathTypes(float malus) {
        this.malus = malus;
    }
}
