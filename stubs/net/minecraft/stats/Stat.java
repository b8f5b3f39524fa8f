// Stand-in for the game's Stat (the game is not served here): only what this mod uses.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    protected Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Stat<?> s && s.type == type && java.util.Objects.equals(s.value, value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, value);
    }
}
