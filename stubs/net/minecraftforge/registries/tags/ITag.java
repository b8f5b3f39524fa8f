// Stand-in for Forge's ITag (Forge is not served here): the entries of one tag of a registry.
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;

public interface ITag<V> extends Iterable<V> {
    boolean isEmpty();

    boolean contains(V value);

    Stream<V> stream();
}
