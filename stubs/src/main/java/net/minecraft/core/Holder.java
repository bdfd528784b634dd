// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public record Holder<T>(Identifier key, T value) {
}
