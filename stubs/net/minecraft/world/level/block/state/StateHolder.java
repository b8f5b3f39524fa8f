// Stand-in for the game's StateHolder (the game is not served here): one combination of property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    StateDefinition<O, ?> definition;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = values;
    }

    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
        if (values.get(property).equals(value)) {
            @SuppressWarnings("unchecked") S self = (S) this;
            return self;
        }
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        @SuppressWarnings("unchecked") S state = (S) definition.state(next);
        if (state == null)
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_);
        return state;
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null)
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
        return property.m_61709_().cast(value);
    }

    public Map<Property<?>, Comparable<?>> m_61148_() {
        return values;
    }

    /**
     * Prints the owner, then the value map in braces; the game prints name=value pairs in square
     * brackets.
     */
    @Override
    public String toString() {
        return f_61112_ + "" + values;
    }
}
