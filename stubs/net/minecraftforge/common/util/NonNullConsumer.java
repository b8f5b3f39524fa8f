// Stand-in for Forge's NonNullConsumer (Forge is not served here): a consumer of a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
