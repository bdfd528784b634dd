/*
 * Gives each ItemStack a cached decode of the CarrierSnapshot.KEY entry in its custom data,
 * exposed through SnapshotCache. Three fields hold the custom data instance, the registries used
 * for the last decode, and its result.
 */
package dev.pelletec.keepmysword.mixin;

import dev.pelletec.keepmysword.item.CarrierSnapshot;
import dev.pelletec.keepmysword.item.SnapshotCache;
import dev.pelletec.keepmysword.item.SnapshotScope;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemStack.class)
public abstract class SnapshotCacheMixin implements SnapshotCache {
    @Unique private CustomData kms$data;
    @Unique private HolderLookup.Provider kms$registries;
    @Unique private ItemStack kms$decoded;

    @Override
    public ItemStack kms$original(HolderLookup.Provider registries) {
        ItemStack stack = (ItemStack) (Object) this;
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // The cache is keyed by identity: a new CustomData instance or a different registries
        // object forces a fresh decode even when contents are equal. The first call always
        // decodes, because kms$decoded starts out null.
        if (kms$decoded == null || kms$data != data || kms$registries != registries) {
            kms$data = data;
            kms$registries = registries;
            Tag tag = data == null ? null : data.copyTag().get(CarrierSnapshot.KEY);
            // A missing key, a non-compound entry or a failed decode all yield ItemStack.EMPTY.
            kms$decoded = tag instanceof CompoundTag payload
                ? CarrierSnapshot.decode(payload, registries).result().orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY;
        }
        // Returns a fresh copy sized to this stack's count, so a stack of 3 yields 3 of the
        // decoded item and the cached stack itself is never handed out.
        return SnapshotScope.call(() -> kms$decoded.copyWithCount(stack.getCount()));
    }
}
