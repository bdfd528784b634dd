/*
 * Marks, per thread, when code is running inside snapshot work, using a nesting depth counter. A
 * second thread-local holds the registries for that scope. SealedItems.sealAfterMutation checks
 * active() to avoid sealing during encoding. The registries overload installs a lookup and then
 * delegates to the plain call, so it also increments the depth.
 */
package dev.pelletec.keepmysword.item;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;

public final class SnapshotScope {
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    public static boolean active() {
        return DEPTH.get() != 0;
    }

    public static <T> T call(Supplier<T> action) {
        int depth = DEPTH.get();
        DEPTH.set(depth + 1);
        try {
            return action.get();
        } finally {
            // Depth 0 means this was the outermost call. The entry is removed rather than reset so
            // the thread holds no leftover value.
            if (depth == 0) {
                DEPTH.remove();
            } else {
                DEPTH.set(depth);
            }
        }
    }

    private static final ThreadLocal<HolderLookup.Provider> REGISTRIES = new ThreadLocal<>();

    public static HolderLookup.Provider registries() {
        return REGISTRIES.get();
    }

    public static <T> T call(HolderLookup.Provider registries, Supplier<T> action) {
        HolderLookup.Provider previous = REGISTRIES.get();
        // Unlike RegistryContext.call, a null argument is installed as well, clearing the scoped
        // value for the action.
        REGISTRIES.set(registries);
        try {
            return call(action);
        } finally {
            if (previous == null) REGISTRIES.remove();
            else REGISTRIES.set(previous);
        }
    }

    private SnapshotScope() {}
}
