// Stand-in for Minecraft's DataFixers.
package net.minecraft.util.datafix;

import com.mojang.datafixers.*;
import com.mojang.serialization.Dynamic;

public final class DataFixers {
    public static DataFixer getDataFixer() {
        return new DataFixer() {
            @Override
            public <T> Dynamic<T> update(DSL.TypeReference type, Dynamic<T> input, int version, int newVersion) {
                // Returns input unchanged, unlike Minecraft, which applies version fixes.
                return input;
            }
        };
    }

    private DataFixers() {}
}
