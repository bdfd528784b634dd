/*
 * Runs SealedItems.sealAfterMutation on an ItemStack whenever its durability state may have
 * changed. This covers construction from a holder, count and patch; set of DAMAGE, MAX_DAMAGE or
 * UNBREAKABLE; removal of UNBREAKABLE; and the applyComponents variants. Every hook fires at
 * RETURN, so sealAfterMutation sees the stack with the change already applied.
 */
package dev.pelletec.keepmysword.mixin;

import dev.pelletec.keepmysword.item.SealedItems;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class DurabilityMutationMixin {
    @Inject(method = "<init>(Lnet/minecraft/core/Holder;ILnet/minecraft/core/component/DataComponentPatch;)V", at = @At("RETURN"))
    private void kms$constructed(CallbackInfo ci) {
        SealedItems.sealAfterMutation((ItemStack) (Object) this);
    }

    @Inject(method = "set", at = @At("RETURN"))
    private <T> void kms$componentChanged(DataComponentType<? super T> type, T value, CallbackInfoReturnable<T> cir) {
        // Writes to any other component, including CUSTOM_DATA, do not trigger a check.
        if (type == DataComponents.DAMAGE || type == DataComponents.MAX_DAMAGE || type == DataComponents.UNBREAKABLE) {
            SealedItems.sealAfterMutation((ItemStack) (Object) this);
        }
    }

    @Inject(method = "remove", at = @At("RETURN"))
    private <T> void kms$componentRemoved(DataComponentType<? extends T> type, CallbackInfoReturnable<T> cir) {
        // Only UNBREAKABLE removal is watched; removing DAMAGE or MAX_DAMAGE does not call
        // sealAfterMutation from here.
        if (type == DataComponents.UNBREAKABLE) SealedItems.sealAfterMutation((ItemStack) (Object) this);
    }

    @Inject(method = { "applyComponents", "applyComponentsAndValidate" }, at = @At("RETURN"))
    private void kms$componentsApplied(CallbackInfo ci) {
        // A patch can touch any component, so no type filter is applied after the applyComponents
        // methods this hook targets.
        SealedItems.sealAfterMutation((ItemStack) (Object) this);
    }
}
