// Stand-in for Forge's ITagManager (Forge is not served here): the tags of a registry.
package net.minecraftforge.registries.tags;

import net.minecraft.tags.TagKey;

public interface ITagManager<V> {
    ITag<V> getTag(TagKey<V> key);
}
