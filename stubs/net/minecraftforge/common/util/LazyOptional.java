// Stand-in for Forge's LazyOptional (host): a value made on first use, or none.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;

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

    private T getValue() {
        if (supplier == null) return null;
        // A null from the supplier throws here; Forge logs a warning and treats the value as
        // absent.
        if (resolved == null) resolved = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        return resolved;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T value = getValue();
        if (value != null) consumer.accept(value);
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }
}
