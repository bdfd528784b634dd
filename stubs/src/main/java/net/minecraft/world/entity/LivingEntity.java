// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    public final List<EquipmentSlot> equipmentChanges = new ArrayList<>();
    private final Level level;
    private final Map<EquipmentSlot, ItemStack> equipment = new HashMap<>();
    private final Map<EquipmentSlot, Item> lastEquipment = new HashMap<>();

    protected LivingEntity(Level level) { this.level = level; }

    public Level level() { return level; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Item item = getItemBySlot(slot).getItem();
            // Compares items only; Minecraft compares whole stacks, so count or component changes
            // count there.
            if (lastEquipment.getOrDefault(slot, Items.AIR) != item) equipmentChanges.add(slot);
            lastEquipment.put(slot, item);
        }
    }
}
