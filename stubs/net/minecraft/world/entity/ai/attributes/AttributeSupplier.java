// Stand-in for the game's AttributeSupplier (the game is not served here): the attributes a type has, with base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    AttributeSupplier(Map<Attribute, Double> bases) {
        this.bases = Map.copyOf(bases);
    }

    public static Builder m_22244_() { return new Builder(); }

    public double m_22245_(Attribute attribute) {
        Double base = bases.get(attribute);
        if (base == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        // The base is returned unclamped, so armor built with base 50 gives 50 here; the game's
        // class gives the instance value, clamped to 30.
        return base;
    }

    public AttributeInstance m_22250_(Attribute attribute) {
        if (!bases.containsKey(attribute)) return null;
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(bases.get(attribute));
        return instance;
    }

    public Map<Attribute, Double> bases() { return bases; }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier from) {
            bases.putAll(from.bases);
        }

        public Builder m_22266_(Attribute attribute) {
            bases.put(attribute, attribute.m_22082_());
            return this;
        }

        public Builder m_22268_(Attribute attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        public AttributeSupplier m_22265_() { return new AttributeSupplier(bases); }
    }
}
