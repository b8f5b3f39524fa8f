// Stand-in for the game's AttributeMap (the game is not served here): an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.computeIfAbsent(attribute, supplier::m_22250_);
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance i = m_22146_(attribute);
        return i != null ? i.m_22135_() : supplier.m_22245_(attribute);
    }

    public Collection<AttributeInstance> instances() {
        for (Attribute a : supplier.bases().keySet()) m_22146_(a);
        return instances.values();
    }

    public ListTag m_22180_() {
        ListTag list = new ListTag();
        // instances() first makes an instance for every attribute of the supplier, so untouched
        // ones are saved too; the game's class saves only instances already made.
        for (AttributeInstance i : instances()) list.add(i.m_22136_());
        return list;
    }

    public void m_22168_(ListTag list) {
        for (Tag t : list) {
            CompoundTag tag = (CompoundTag) t;
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
            Attribute a = id == null ? null : BuiltInRegistries.f_256951_.m_7745_(id);
            AttributeInstance i = a == null ? null : m_22146_(a);
            if (i != null) i.m_22113_(tag);
        }
    }
}
