// Stand-in for Forge's RegistryManager (Forge is not served here): finds a registry by its key, among the game's and Forge's own.
package net.minecraftforge.registries;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
    private static final List<Registry<?>> OWN = new ArrayList<>();
    private static final Map<Registry<?>, ForgeRegistry<?>> VIEWS = new LinkedHashMap<>();

    static synchronized <V> ForgeRegistry<V> view(Registry<V> registry, ResourceLocation defaultKey) {
        @SuppressWarnings("unchecked")
        ForgeRegistry<V> view = (ForgeRegistry<V>) VIEWS.computeIfAbsent(registry, r -> new ForgeRegistry<>(registry, defaultKey));
        return view;
    }

    static synchronized <V> Registry<V> own(Registry<V> registry) {
        OWN.add(registry);
        return registry;
    }

    /** Every registry: Forge's own first, then the game's built-in ones in their declared order. */
    public static List<Registry<?>> all() {
        ForgeRegistries.FLUID_TYPES.get();
        List<Registry<?>> all;
        synchronized (RegistryManager.class) {
            all = new ArrayList<>(OWN);
        }
        for (Field field : BuiltInRegistries.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !Registry.class.isAssignableFrom(field.getType())) continue;
            try {
                Registry<?> registry = (Registry<?>) field.get(null);
                if (registry != null && !all.contains(registry)) all.add(registry);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    public static <V> Registry<V> registry(ResourceKey<? extends Registry<V>> key) {
        for (Registry<?> registry : all())
            if (registry.m_123023_() == key) return (Registry<V>) registry;
        throw new IllegalArgumentException("No registry " + key);
    }

    /** The Forge view of a registry (its default entry kept for the ones that have it). */
    public static <V> ForgeRegistry<V> forge(Registry<V> registry) {
        ForgeRegistries.FLUID_TYPES.get();
        return view(registry, null);
    }
}
