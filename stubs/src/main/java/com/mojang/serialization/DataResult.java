// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public record DataResult<R>(Optional<R> result, Supplier<String> error) {
    public static <R> DataResult<R> success(R result) { return new DataResult<>(Optional.of(result), null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(Optional.empty(), message); }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        return result.isPresent() ? function.apply(result.get()) : error(error);
    }
}
