/*
 * After hurtAndBreak damages a stack, forces the owner's equipment check on the server when that
 * stack is sealed, so the entity reacts to the stack's new state within the same call.
 */
package dev.pelletec.keepmysword.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.pelletec.keepmysword.item.EquipmentRefresh;
import dev.pelletec.keepmysword.item.SealedItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemStack.class)
public abstract class EquippedBreakMixin {
    @WrapMethod(method = "hurtAndBreak(ILnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/EquipmentSlot;)V")
    private void kms$refresh(int amount, LivingEntity owner, EquipmentSlot slot, Operation<Void> original) {
        // Vanilla runs first, so the sealed check sees the stack after damage, including any
        // sealing done by DurabilityMutationMixin when DAMAGE was set.
        original.call(amount, owner, slot);
        // Client-side levels are skipped. The cast succeeds because EquipmentRefreshMixin makes
        // every LivingEntity implement EquipmentRefresh.
        if (owner.level() instanceof ServerLevel && SealedItems.isSealed((ItemStack) (Object) this)) {
            ((EquipmentRefresh) owner).kms$refreshEquipment();
        }
    }
}
