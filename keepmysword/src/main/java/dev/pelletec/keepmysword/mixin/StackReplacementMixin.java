/*
 * Lets an ItemStack take on another stack's item, components and count in place through
 * ReplaceableStack, so every existing reference to it sees the new content. The item and
 * components fields are final in ItemStack and are made assignable here for this purpose.
 */
package dev.pelletec.keepmysword.mixin;

import dev.pelletec.keepmysword.item.ReplaceableStack;

import net.minecraft.core.Holder;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ItemStack.class)
public abstract class StackReplacementMixin implements ReplaceableStack {
    @Shadow @Final @Mutable private Holder<Item> item;
    @Shadow @Final @Mutable private PatchedDataComponentMap components;
    @Shadow private int count;

    @Override
    public void kms$replaceWith(ItemStack replacement) {
        Holder<Item> newItem = replacement.typeHolder();
        // Builds a separate component map from the replacement's prototype and patch instead of
        // taking over the replacement's own map object.
        PatchedDataComponentMap newComponents = PatchedDataComponentMap.fromPatch(
            replacement.getPrototype(), replacement.getComponentsPatch());
        // All three values are read before any field is written, so passing this same stack as the
        // replacement leaves it unchanged.
        int newCount = replacement.getCount();
        // Direct field assignment bypasses set and applyComponents, so the hooks in
        // DurabilityMutationMixin and CarrierDataProtectionMixin do not run for the swap.
        item = newItem;
        components = newComponents;
        count = newCount;
    }
}
