// Stand-in for the game's MobEffect (the game is not served here): a kind of effect with its tick and attribute modifiers.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** One tick of the effect; the vanilla kinds that act per tick are handled by MobEffects. */
    public void m_6742_(LivingEntity target, int amplifier) {
        MobEffects.tick(this, target, amplifier);
    }

    public boolean m_6584_(int duration, int amplifier) {
        return MobEffects.isTick(this, duration, amplifier);
    }

    public boolean m_8093_() { return MobEffects.isInstant(this); }

    public void m_19461_(Entity source, Entity indirect, LivingEntity target, int amplifier, double health) {
        MobEffects.instant(this, source, indirect, target, amplifier, health);
    }

    public int m_19484_() { return color; }

    public String m_19481_() {
        ResourceLocation id = BuiltInRegistries.f_256974_.m_7981_(this);
        // An unregistered effect gets "effect.unknown" here, where the game gives
        // "effect.unregistered_sadface". The game also turns '/' in the path into '.', which this
        // stub does not do.
        return id == null ? "effect.unknown" : "effect." + id.m_135827_() + "." + id.m_135815_();
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), m_19481_(), amount, operation));
        return this;
    }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        MobEffects.added(this, entity, amplifier, true);
        modifiers.forEach((attribute, m) -> {
            AttributeInstance i = map.m_22146_(attribute);
            if (i == null) return;
            i.m_22120_(m.m_22209_());
            i.m_22118_(new AttributeModifier(m.m_22209_(), m_19481_() + " " + amplifier, m.m_22218_() * (amplifier + 1), m.m_22217_()));
        });
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        MobEffects.added(this, entity, amplifier, false);
        modifiers.forEach((attribute, m) -> {
            AttributeInstance i = map.m_22146_(attribute);
            if (i != null) i.m_22120_(m.m_22209_());
        });
    }

    public List<ItemStack> getCurativeItems() {
        List<ItemStack> items = new ArrayList<>();
        items.add(new ItemStack(Items.f_42455_));
        return items;
    }

    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
    }
}
