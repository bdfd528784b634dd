/*
 * Tracks which registry lookup item serialisation should use, per thread, with a process-wide
 * server fallback. current() prefers the thread's scoped value. call installs a non-null lookup
 * for the duration of an action and then restores the previous one. runServer also publishes the
 * lookup as the global server value while its action runs.
 */
package dev.pelletec.keepmysword.item;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;

public final class RegistryContext {
    private static final ThreadLocal<HolderLookup.Provider> CURRENT = new ThreadLocal<>();
    private static volatile HolderLookup.Provider server;

    public static HolderLookup.Provider current() {
        HolderLookup.Provider scoped = CURRENT.get();
        return scoped != null ? scoped : server;
    }

    public static <T> T call(HolderLookup.Provider registries, Supplier<T> action) {
        HolderLookup.Provider previous = CURRENT.get();
        // A null argument leaves the existing scoped value in place rather than clearing it.
        if (registries != null) CURRENT.set(registries);
        try {
            return action.get();
        } finally {
            // Removing instead of setting null leaves no thread-local entry behind once the
            // outermost scope ends.
            if (previous == null) {
                CURRENT.remove();
            } else {
                CURRENT.set(previous);
            }
        }
    }

    public static void runServer(HolderLookup.Provider registries, Runnable action) {
        server = registries;
        try {
            call(registries, () -> {
                action.run();
                return null;
            });
        } finally {
            // Only cleared if no other runServer call has replaced the value in the meantime.
            if (server == registries) server = null;
        }
    }

    private RegistryContext() {}
}
