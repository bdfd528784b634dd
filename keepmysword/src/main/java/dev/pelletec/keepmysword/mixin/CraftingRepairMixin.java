/*
 * Makes the crafting-grid repair recipe decide which items to combine from
 * SealedItems.originalForRepair of each ingredient rather than from the stacks actually in the
 * grid.
 */
package dev.pelletec.keepmysword.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.pelletec.keepmysword.item.SealedItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RepairItemRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(RepairItemRecipe.class)
public abstract class CraftingRepairMixin {
    @WrapOperation(
        method = "getItemsToCombine",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/crafting/CraftingInput;getItem(I)Lnet/minecraft/world/item/ItemStack;")
    )
    private static ItemStack kms$repairSnapshot(CraftingInput input, int index, Operation<ItemStack> original) {
        // RecipeProtectionMixin lets RepairItemRecipe through even with sealed inputs, so this
        // swap determines what that recipe works on.
        return SealedItems.originalForRepair(original.call(input, index));
    }
}
