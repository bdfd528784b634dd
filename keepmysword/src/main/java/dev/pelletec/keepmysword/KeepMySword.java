/*
 * Holds the mod identifier and tests whether a stack carries VersionTags.EXCLUDED_ITEMS.
 */
package dev.pelletec.keepmysword;

import net.minecraft.world.item.ItemStack;

public final class KeepMySword {
    public static final String MOD_ID = "keep_my_sword";

    public static boolean isExcluded(ItemStack stack) {
        return stack.is(VersionTags.EXCLUDED_ITEMS);
    }

    /**
     * Private constructor prevents instantiation; all members are static.
     */
    private KeepMySword() {
    }
}
