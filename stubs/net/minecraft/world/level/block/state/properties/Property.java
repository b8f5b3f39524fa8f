// Stand-in for the game's block-state Property (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String m_61708_() {
        return name;
    }

    public abstract Collection<T> m_6908_();

    public abstract Optional<T> m_6215_(String value);

    @Override
    public String toString() {
        return name;
    }
}
