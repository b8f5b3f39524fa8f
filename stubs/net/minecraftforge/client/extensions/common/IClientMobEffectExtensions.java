// Stand-in for Forge's IClientMobEffectExtensions (Forge is not served here): an effect's own icon drawing.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Finds an effect's client hooks once through initializeClient and caches them weakly per effect,
 * falling back to defaults that show the effect and draw nothing themselves.
 */
public interface IClientMobEffectExtensions {
    IClientMobEffectExtensions DEFAULT = new IClientMobEffectExtensions() {
    };

    static IClientMobEffectExtensions of(MobEffectInstance instance) {
        return of(instance.m_19544_());
    }

    static IClientMobEffectExtensions of(MobEffect effect) {
        return Cache.EFFECTS.computeIfAbsent(effect, e -> {
            IClientMobEffectExtensions[] found = {DEFAULT};
            e.initializeClient(x -> found[0] = x);
            return found[0];
        });
    }

    default boolean isVisibleInGui(MobEffectInstance instance) {
        return true;
    }

    default boolean renderInventoryIcon(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen,
            GuiGraphics graphics, int x, int y, int blitOffset) {
        return false;
    }

    default boolean renderGuiIcon(MobEffectInstance instance, Gui gui, GuiGraphics graphics, int x, int y,
            float z, float alpha) {
        return false;
    }

    final class Cache {
        static final Map<MobEffect, IClientMobEffectExtensions> EFFECTS = new WeakHashMap<>();

        private Cache() {
        }
    }
}
