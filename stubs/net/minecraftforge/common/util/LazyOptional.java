// Stand-in for Forge's LazyOptional (Forge is not served here): a capability value made on first use, which its owner can invalidate.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T value() {
        if (!valid || supplier == null) return null;
        if (resolved == null) {
            resolved = supplier.get();
            if (resolved == null) throw new IllegalStateException("Supplier of a LazyOptional answered null");
        }
        return resolved;
    }

    public boolean isPresent() {
        return supplier != null && valid;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T value = value();
        if (value != null) consumer.accept(value);
    }

    public T orElse(T other) {
        T value = value();
        return value != null ? value : other;
    }

    public <X extends Throwable> T orElseThrow(NonNullSupplier<? extends X> exceptionSupplier) throws X {
        T value = value();
        if (value != null) return value;
        throw exceptionSupplier.get();
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(value());
    }

    /**
     * Only clears the valid flag; Forge also runs the invalidation listeners added to the
     * optional, and this stub has no way to register any.
     */
    public void invalidate() {
        if (!valid || supplier == null) return;
        valid = false;
    }

    @Override
    public String toString() {
        return isPresent() ? "LazyOptional[" + (resolved != null ? resolved : "unresolved") + "]" : "LazyOptional.empty";
    }
}
