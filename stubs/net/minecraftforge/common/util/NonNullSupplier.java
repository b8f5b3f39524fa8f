// Stand-in for Forge's NonNullSupplier (Forge is not served here): a supplier that never answers null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
