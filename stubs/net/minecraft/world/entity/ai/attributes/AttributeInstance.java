// Stand-in for the game's AttributeInstance (the game is not served here): a base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new java.util.HashSet<>();
    private double base;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.base = attribute.m_22082_();
    }

    public double m_22115_() { return base; }

    public void m_22100_(double base) { this.base = base; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void m_22118_(AttributeModifier modifier) {
        m_22125_(modifier);
        permanent.add(modifier.m_22209_());
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
        permanent.remove(id);
    }

    /** Base plus additions, then each multiply-base adds base-sum times amount, then each multiply-total multiplies. */
    public double m_22135_() {
        double sum = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) sum += m.m_22218_();
        double value = sum;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += sum * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1 + m.m_22218_();
        return attribute.m_6740_(value);
    }

    public CompoundTag m_22136_() {
        CompoundTag tag = new CompoundTag();
        ResourceLocation id = BuiltInRegistries.f_256951_.m_7981_(attribute);
        // An unregistered attribute falls back to its description id here; the game's class writes
        // the registry key only.
        tag.m_128359_("Name", id == null ? attribute.m_22087_() : id.toString());
        tag.m_128347_("Base", base);
        ListTag list = new ListTag();
        // Transient modifiers are saved too, and m_22113_ loads every saved modifier back as
        // permanent; the game's class saves only the permanent ones.
        for (AttributeModifier m : modifiers.values()) list.add(m.m_22219_());
        if (!list.isEmpty()) tag.m_128365_("Modifiers", list);
        return tag;
    }

    public void m_22113_(CompoundTag tag) {
        base = tag.m_128459_("Base");
        if (!tag.m_128425_("Modifiers", Tag.TAG_LIST)) return;
        for (Tag t : tag.m_128437_("Modifiers", Tag.TAG_COMPOUND)) {
            AttributeModifier m = AttributeModifier.m_22212_((CompoundTag) t);
            if (m == null) continue;
            modifiers.put(m.m_22209_(), m);
            permanent.add(m.m_22209_());
        }
    }
}
