// Stand-in for Minecraft's PatchedDataComponentMap.
package net.minecraft.core.component;

import java.util.*;

public record PatchedDataComponentMap(DataComponentMap prototype, Map<DataComponentType<?>, Optional<?>> patch) implements DataComponentMap {
    public static PatchedDataComponentMap fromPatch(DataComponentMap prototype, DataComponentPatch patch) {
        return new PatchedDataComponentMap(prototype, new HashMap<>(patch.map()));
    }

    @Override
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> value = patch.get(type);
        return value != null ? (T) value.orElse(null) : prototype == null ? null : prototype.get(type);
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T previous = get(type);
        // Kept even if equal to the prototype; the game drops such entries.
        patch.put(type, Optional.ofNullable(value));
        return previous;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        if (prototype != null && prototype.get(type) != null) patch.put(type, Optional.empty());
        else patch.remove(type);
        return previous;
    }

    public void applyPatch(DataComponentPatch other) { patch.putAll(other.map()); }
    public void setAll(DataComponentMap map) {
        for (DataComponentType<?> type : DataComponents.BY_ID.values()) {
            if (map.get(type) != null) patch.put(type, Optional.of(map.get(type)));
        }
    }
    public DataComponentPatch asPatch() { return new DataComponentPatch(Map.copyOf(patch)); }
}
