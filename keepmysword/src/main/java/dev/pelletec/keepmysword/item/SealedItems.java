/*
 * Turns broken items into recovery-compass carriers holding an encoded snapshot, and recovers the
 * originals from them. seal checks eligibility, encodes through CarrierSnapshot and builds the
 * carrier. originalForRepair decodes through SnapshotCache with the current registries.
 * sealInPlace and sealAfterMutation swap the carrier into the existing stack through
 * ReplaceableStack.
 */
package dev.pelletec.keepmysword.item;

import com.mojang.serialization.DataResult;

import dev.pelletec.keepmysword.KeepMySword;
import dev.pelletec.rinlib.item.DamageState;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

public final class SealedItems {
    public static boolean isSealed(ItemStack stack) {
        // A carrier is only a recovery compass whose custom data contains CarrierSnapshot.KEY.
        if (!stack.is(Items.RECOVERY_COMPASS)) return false;
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data != null && data.copyTag().contains(CarrierSnapshot.KEY);
    }

    public static ItemStack seal(ItemStack source) {
        // Returning source unchanged signals "not sealed". Callers detect this by identity
        // (replacement == stack).
        if (source.isEmpty() || isSealed(source)
                || KeepMySword.isExcluded(source) || !DamageState.isBroken(source)) return source;
        // With no registry context, encode returns an error and the source is kept.
        DataResult<CompoundTag> payload = CarrierSnapshot.encode(source, RegistryContext.current());
        if (payload.result().isEmpty()) return source;
        // Runs inside SnapshotScope, so any sealAfterMutation call made while the carrier is built
        // returns early.
        return SnapshotScope.call(() -> {
            ItemStack carrier = new ItemStack(Items.RECOVERY_COMPASS, source.getCount());
            CompoundTag data = new CompoundTag();
            data.put(CarrierSnapshot.KEY, payload.result().orElseThrow());
            carrier.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
            carrier.set(DataComponents.MAX_STACK_SIZE, 1);
            carrier.set(DataComponents.CUSTOM_NAME, source.getHoverName());
            carrier.set(DataComponents.LORE, new ItemLore(List.of(
                Component.translatableWithFallback(
                    "item.keep_my_sword.recovery",
                    "Broken item — install Keep My Sword to repair it."
                )
            )));
            return carrier;
        });
    }

    public static ItemStack originalForRepair(ItemStack stack) {
        // Plain stacks are returned as they are.
        if (!isSealed(stack)) return stack;
        return ((SnapshotCache) stack).kms$original(RegistryContext.current());
    }

    public static ItemStack visualCopy(ItemStack stack) {
        ItemStack original = originalForRepair(stack);
        // An empty recovery result falls back to the carrier itself, so rendering never gets an
        // empty stack.
        return original.isEmpty() ? stack : original;
    }

    public static boolean sealInPlace(ItemStack stack, HolderLookup.Provider registries) {
        // Installs the given registries so that seal's encode step can reach them through
        // RegistryContext.current().
        return RegistryContext.call(registries, () -> {
            ItemStack replacement = seal(stack);
            if (replacement == stack) return false;
            ((ReplaceableStack) stack).kms$replaceWith(replacement);
            return true;
        });
    }

    public static void sealAfterMutation(ItemStack stack) {
        // Skipped during snapshot work so that encoding or carrier construction does not re-enter
        // sealing. Carriers are never re-sealed.
        if (SnapshotScope.active() || isSealed(stack)) return;
        ItemStack replacement = seal(stack);
        if (replacement != stack) {
            ((ReplaceableStack) stack).kms$replaceWith(replacement);
        }
    }

    private SealedItems() {}
}
