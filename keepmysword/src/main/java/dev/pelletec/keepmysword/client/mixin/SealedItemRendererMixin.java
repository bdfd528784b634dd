/*
 * Before the item model resolver builds layers for a stack, replaces that argument with
 * SealedItems.visualCopy. A sealed carrier therefore renders as its stored original. Plain stacks,
 * and carriers whose original cannot be recovered, pass through unchanged.
 */
package dev.pelletec.keepmysword.client.mixin;

import dev.pelletec.keepmysword.item.SealedItems;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ItemModelResolver.class)
public abstract class SealedItemRendererMixin {
    @ModifyVariable(method = {"updateForTopItem", "appendItemLayers"}, at = @At("HEAD"), argsOnly = true)
    private ItemStack kms$displayOriginal(ItemStack stack) {
        return SealedItems.visualCopy(stack);
    }
}
