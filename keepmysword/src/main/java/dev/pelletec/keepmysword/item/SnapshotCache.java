/*
 * Interface through which a sealed stack yields its decoded original for given registries.
 */
package dev.pelletec.keepmysword.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public interface SnapshotCache {
    ItemStack kms$original(HolderLookup.Provider registries);
}
