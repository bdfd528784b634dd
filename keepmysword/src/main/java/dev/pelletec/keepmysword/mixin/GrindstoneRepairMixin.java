/*
 * Wraps the grindstone's computeResult. If neither input is sealed, vanilla runs unchanged.
 * Otherwise both inputs are swapped for their repair copies, vanilla runs on those inside
 * SnapshotScope, and the result is sealed again.
 */
package dev.pelletec.keepmysword.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.pelletec.keepmysword.item.SealedItems;
import dev.pelletec.keepmysword.item.SnapshotScope;

import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(GrindstoneMenu.class)
public abstract class GrindstoneRepairMixin {
    @WrapMethod(method = "computeResult")
    private ItemStack kms$repair(ItemStack first, ItemStack second, Operation<ItemStack> original) {
        if (!SealedItems.isSealed(first) && !SealedItems.isSealed(second)) return original.call(first, second);
        ItemStack firstOriginal = SealedItems.originalForRepair(first);
        ItemStack secondOriginal = SealedItems.originalForRepair(second);
        // A non-empty input whose copy comes back empty blocks any result, while an empty slot is
        // still allowed; for example, a sealed item alone in the first slot proceeds if its copy
        // decodes.
        if ((!first.isEmpty() && firstOriginal.isEmpty()) || (!second.isEmpty() && secondOriginal.isEmpty())) return ItemStack.EMPTY;
        // Running inside the scope lets vanilla alter the copies' custom data without
        // CarrierDataProtectionMixin merging the payload back in.
        return SealedItems.seal(SnapshotScope.call(() -> original.call(firstOriginal, secondOriginal)));
    }
}
