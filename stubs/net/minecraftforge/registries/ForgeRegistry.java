// Stand-in for Forge's ForgeRegistry (Forge is not served here): a view over a game registry, with its default entry and tags.
package net.minecraftforge.registries;

import java.util.Iterator;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Registry<V> registry;
    private final ResourceLocation defaultKey;
    private final ForgeRegistryTagManager<V> tags;

    public ForgeRegistry(Registry<V> registry, ResourceLocation defaultKey) {
        this.registry = registry;
        this.defaultKey = defaultKey;
        this.tags = new ForgeRegistryTagManager<>(this);
    }

    public Registry<V> vanilla() {
        return registry;
    }

    public void register(ResourceLocation key, V value) {
        ((MappedRegistry<V>) registry).register(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResourceKey<Registry<V>> getRegistryKey() {
        return (ResourceKey<Registry<V>>) registry.m_123023_();
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registry.m_123023_().m_135782_();
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        // Since the game's defaulted registries answer an unknown key with their default entry,
        // this stub reports any key as present there, unlike Forge, which checks registered names
        // only.
        return registry.m_7745_(key) != null;
    }

    /** The entry, or the registry's default one (air, pig) when there is none and the registry has one. */
    @Override
    public V getValue(ResourceLocation key) {
        V value = registry.m_7745_(key);
        return value == null && defaultKey != null ? registry.m_7745_(defaultKey) : value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        ResourceLocation key = registry.m_7981_(value);
        return key == null ? defaultKey : key;
    }

    @Override
    public ITagManager<V> tags() {
        return tags;
    }

    @Override
    public Iterator<V> iterator() {
        return registry.iterator();
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + getRegistryName() + "]";
    }
}
