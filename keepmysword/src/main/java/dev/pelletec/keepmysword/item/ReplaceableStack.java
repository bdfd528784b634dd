/*
 * Callback interface that SealedItems casts a stack to, to swap in a replacement.
 */
package dev.pelletec.keepmysword.item;

import net.minecraft.world.item.ItemStack;

public interface ReplaceableStack {
    void kms$replaceWith(ItemStack replacement);
}
