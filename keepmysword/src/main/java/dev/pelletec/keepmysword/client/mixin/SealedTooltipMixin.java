/*
 * Replaces the tooltip of a sealed carrier with its recovered original's tooltip, plus a red
 * "broken" line.
 */
package dev.pelletec.keepmysword.client.mixin;

import dev.pelletec.keepmysword.item.SealedItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class SealedTooltipMixin {
    @Inject(method = "getTooltipLines", at = @At("HEAD"), cancellable = true)
    private void kms$originalTooltip(Item.TooltipContext context, Player player, TooltipFlag flag, CallbackInfoReturnable<List<Component>> cir) {
        ItemStack stack = (ItemStack) (Object) this;
        // Unsealed stacks return here and keep the normal tooltip.
        if (!SealedItems.isSealed(stack)) return;
        ItemStack original = SealedItems.originalForRepair(stack);
        // If recovery fails (empty original), the carrier's own tooltip is built instead.
        if (original.isEmpty()) return;
        ArrayList<Component> lines = new ArrayList<>(original.getTooltipLines(context, player, flag));
        // Inserted at index 1 so it follows the first line. The emptiness check prevents an
        // IndexOutOfBoundsException on an empty list.
        if (!lines.isEmpty()) lines.add(1, Component.translatable("item.keep_my_sword.broken").withStyle(ChatFormatting.RED));
        cir.setReturnValue(lines);
    }
}
