/*
 * Keeps the CarrierSnapshot.KEY entry inside a sealed stack's custom data when that data is
 * replaced, removed or patched. kms$payload supplies the entry only for sealed stacks while
 * SnapshotScope is inactive. set merges the entry into the incoming value. remove keeps the data
 * in place and returns it. The applyComponents variants put the entry back after they finish. The
 * restore runs inside SnapshotScope, so its own set call sees no payload and does not merge twice.
 */
package dev.pelletec.keepmysword.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.pelletec.keepmysword.item.CarrierSnapshot;
import dev.pelletec.keepmysword.item.SealedItems;
import dev.pelletec.keepmysword.item.SnapshotScope;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemStack.class)
public abstract class CarrierDataProtectionMixin {
    @Unique private Tag kms$payload() {
        ItemStack stack = (ItemStack) (Object) this;
        // Null means there is nothing to protect: the scope is active, the stack is not sealed, or
        // the key is absent from the tag.
        return SnapshotScope.active() || !SealedItems.isSealed(stack) ? null : stack.get(DataComponents.CUSTOM_DATA).copyTag().get(CarrierSnapshot.KEY);
    }

    @Unique private CustomData kms$preserve(CustomData data, Tag payload) {
        // Copies the incoming data, or an empty one when it is null, and overwrites the key with a
        // copy of the saved payload, so neither the caller's tag nor the saved tag becomes part of
        // the result.
        CompoundTag tag = (data == null ? CustomData.EMPTY : data).copyTag();
        tag.put(CarrierSnapshot.KEY, payload.copy());
        return CustomData.of(tag);
    }

    @WrapMethod(method = "set")
    private <T> T kms$set(DataComponentType<? super T> type, T value, Operation<T> original) {
        // Only CUSTOM_DATA writes are rewritten; every other component type passes through
        // untouched.
        Tag payload = type == DataComponents.CUSTOM_DATA ? kms$payload() : null;
        return original.call(type, payload == null ? value : (T) kms$preserve((CustomData) value, payload));
    }

    @WrapMethod(method = "remove")
    private <T> T kms$remove(DataComponentType<? extends T> type, Operation<T> original) {
        // Removing custom data from a protected stack becomes a no-op that still returns the
        // current value, as a real removal would.
        if (type == DataComponents.CUSTOM_DATA && kms$payload() != null) return (T) ((ItemStack) (Object) this).get(DataComponents.CUSTOM_DATA);
        return original.call(type);
    }

    @WrapMethod(method = { "applyComponents(Lnet/minecraft/core/component/DataComponentPatch;)V", "applyComponentsAndValidate(Lnet/minecraft/core/component/DataComponentPatch;)V" })
    private void kms$patch(DataComponentPatch patch, Operation<Void> original) {
        // The payload is captured before the patch runs, and the finally block restores it even if
        // the patch throws.
        Tag payload = kms$payload();
        try { original.call(patch); } finally { kms$restore(payload); }
    }

    @WrapMethod(method = "applyComponents(Lnet/minecraft/core/component/DataComponentMap;)V")
    private void kms$map(DataComponentMap map, Operation<Void> original) {
        Tag payload = kms$payload();
        try { original.call(map); } finally { kms$restore(payload); }
    }

    @Unique private void kms$restore(Tag payload) {
        // A null payload means the stack was unprotected when the call began, so there is nothing
        // to put back.
        if (payload == null) return;
        ItemStack stack = (ItemStack) (Object) this;
        SnapshotScope.call(() -> { stack.set(DataComponents.CUSTOM_DATA, kms$preserve(stack.get(DataComponents.CUSTOM_DATA), payload)); return null; });
    }
}
