/*
 * Blocks every recipe match that would consume a sealed stack, except the repair recipe. After
 * getRecipeFor returns, a found recipe of any other kind is replaced with an empty Optional if any
 * input slot holds a sealed stack.
 */
package dev.pelletec.keepmysword.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.pelletec.keepmysword.item.SealedItems;

import java.util.Optional;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RepairItemRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecipeManager.class)
public abstract class RecipeProtectionMixin {
    @Inject(method = "getRecipeFor", at = @At("RETURN"), cancellable = true)
    private void kms$protect(CallbackInfoReturnable<Optional<RecipeHolder<?>>> cir, @Local(argsOnly = true) RecipeInput input) {
        Optional<RecipeHolder<?>> recipe = cir.getReturnValue();
        // When nothing was found, or the match is RepairItemRecipe, the vanilla answer stands.
        if (recipe.isEmpty() || recipe.get().value() instanceof RepairItemRecipe) return;
        // The scan stops at the first sealed stack; for example, in a nine-slot grid with a sealed
        // item at index 4, slots 0 through 4 are read and then the result is emptied.
        for (int i = 0; i < input.size(); i++) {
            if (SealedItems.isSealed(input.getItem(i))) {
                cir.setReturnValue(Optional.empty());
                return;
            }
        }
    }
}
