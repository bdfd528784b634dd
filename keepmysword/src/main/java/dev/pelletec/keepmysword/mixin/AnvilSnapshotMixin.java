/*
 * Mixin on AnvilMenu that makes the anvil build its result from the repair copy of sealed inputs
 * and then seal that result again. The whole of createResultInternal is wrapped. If any sealed
 * input has no usable copy, the result slot is cleared and the vanilla body never runs. Otherwise
 * the vanilla body runs inside SnapshotScope. Each of its container reads is swapped for
 * SealedItems.originalForRepair, and the tail hook passes whatever ends up in the result slot
 * through SealedItems.seal.
 */
package dev.pelletec.keepmysword.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.pelletec.keepmysword.item.SealedItems;
import dev.pelletec.keepmysword.item.SnapshotScope;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilSnapshotMixin extends ItemCombinerMenu {
    protected AnvilSnapshotMixin(MenuType<?> type, int id, Inventory inventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition definition) {
        super(type, id, inventory, access, definition);
    }

    @WrapMethod(method = "createResultInternal")
    private void kms$repairScope(Operation<Void> original) {
        // Every input slot is checked before vanilla runs. One sealed stack whose repair copy is
        // empty is enough to empty the result, and because the early return skips the original
        // call, the tail hook does not run either.
        for (int i = 0; i < this.inputSlots.getContainerSize(); i++) {
            ItemStack input = this.inputSlots.getItem(i);
            if (SealedItems.isSealed(input) && SealedItems.originalForRepair(input).isEmpty()) {
                this.resultSlots.setItem(0, ItemStack.EMPTY);
                return;
            }
        }
        // While the scope is active, kms$payload in CarrierDataProtectionMixin returns null, so
        // vanilla can rewrite custom data without the carrier payload being merged back in.
        SnapshotScope.call(() -> { original.call(); return null; });
    }

    @WrapOperation(
        method = "createResultInternal",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/Container;getItem(I)Lnet/minecraft/world/item/ItemStack;")
    )
    private ItemStack kms$snapshot(Container container, int slot, Operation<ItemStack> original) {
        // Each getItem call inside createResultInternal gets the stack from originalForRepair
        // instead of the stack actually in the slot.
        return SealedItems.originalForRepair(original.call(container, slot));
    }

    @Inject(method = "createResultInternal", at = @At("TAIL"))
    private void kms$keepBrokenOutputSealed(CallbackInfo ci) {
        // The identity check below means the slot is written only when seal hands back a different
        // stack than the one already there.
        ItemStack result = this.resultSlots.getItem(0);
        ItemStack sealed = SealedItems.seal(result);
        if (sealed != result) this.resultSlots.setItem(0, sealed);
    }
}
