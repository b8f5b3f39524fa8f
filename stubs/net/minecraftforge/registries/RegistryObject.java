// Stand-in for Forge's RegistryObject (Forge is not served here): a lazy handle on a registry entry by id.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * equals and hashCode are not overridden, so two handles with the same id are unequal here. In
 * Forge, handles with the same name are equal.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, registryKey);
    }

    @SuppressWarnings("unchecked")
    private T lookup() {
        if (value == null) value = (T) RegistryManager.registry((ResourceKey<Registry<Object>>) registryKey).m_7745_(name);
        return value;
    }

    @Override
    public T get() {
        T found = lookup();
        if (found == null) throw new NullPointerException("Registry Object not present: " + name);
        return found;
    }

    public boolean isPresent() {
        return lookup() != null;
    }

    public ResourceLocation getId() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public ResourceKey<T> getKey() {
        return ResourceKey.m_135785_((ResourceKey<Registry<T>>) registryKey, name);
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
