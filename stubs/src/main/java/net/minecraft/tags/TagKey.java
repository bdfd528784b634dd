// Stand-in for Minecraft's TagKey.
package net.minecraft.tags;

import com.google.gson.*;

import launcher.Launcher;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier registry, Identifier location) {
    public static <T> TagKey<T> create(Identifier registry, Identifier location) { return new TagKey<>(registry, location); }

    public boolean contains(Identifier id) {
        // Reads the tag JSON directly, so nested '#' entries are not expanded as in Minecraft.
        for (JsonObject file : Launcher.json("data/" + location.namespace() + "/tags/" + registry.path() + "/" + location.path() + ".json")) {
            for (JsonElement value : file.getAsJsonArray("values")) {
                if (value.getAsString().equals(id.toString())) return true;
            }
        }
        return false;
    }
}
