/*
 * Exposes LivingEntity's detectEquipmentUpdates through the EquipmentRefresh interface, so any
 * LivingEntity can be cast and asked to run its equipment check on demand.
 */
package dev.pelletec.keepmysword.mixin;

import dev.pelletec.keepmysword.item.EquipmentRefresh;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface EquipmentRefreshMixin extends EquipmentRefresh {
    @Override @Invoker("detectEquipmentUpdates") void kms$refreshEquipment();
}
