// Stand-in for Forge's RegisterDimensionSpecialEffectsEvent (Forge is not served here): effects by dimension-type effects id.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * Maps an effects id to its effects, throwing when the same id is registered a second time.
 */
public class RegisterDimensionSpecialEffectsEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, DimensionSpecialEffects> effects;

    public RegisterDimensionSpecialEffectsEvent(Map<ResourceLocation, DimensionSpecialEffects> effects) {
        this.effects = effects;
    }

    public void register(ResourceLocation effectsId, DimensionSpecialEffects effects) {
        if (this.effects.putIfAbsent(effectsId, effects) != null)
            throw new IllegalStateException("Duplicate dimension effects " + effectsId);
    }
}
