// Stand-in for the game's DamageSource (the game is not served here): a damage type with the entities that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * Holds a damage type with its direct and causing entities. The game's class also keeps an
 * optional source position, which this stub does not have.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causing, direct;

    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public Entity m_7640_() { return direct; }

    public Entity m_7639_() { return causing; }

    public String m_19385_() { return type.m_203334_().msgId(); }

    public Holder<DamageType> m_269150_() { return type; }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203565_(key); }

    public boolean m_269533_(TagKey<DamageType> tag) { return standin.EntityHost.damageInTag(type, tag); }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }
}
