/*
 * Declares an item tag key with path "excluded" in the mod's namespace. The private constructor
 * blocks instantiation, so the class only holds this constant.
 */
package dev.pelletec.keepmysword;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

final class VersionTags {
    public static final TagKey<Item> EXCLUDED_ITEMS = TagKey.create(
        Registries.ITEM,
        Identifier.fromNamespaceAndPath(KeepMySword.MOD_ID, "excluded")
    );

    private VersionTags() {}
}
