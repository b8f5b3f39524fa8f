// Stand-in for the game's GameEvent (the game is not served here): vibration events (nothing here listens).
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent("entity_place", 16);
    private final String name;
    private final int range;

    public GameEvent(String name, int range) {
        this.name = name;
        this.range = range;
    }
}
