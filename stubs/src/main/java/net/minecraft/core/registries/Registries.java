// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;

public final class Registries {
    public static final Identifier ITEM = Identifier.fromNamespaceAndPath("minecraft", "item");

    private Registries() {}
}
