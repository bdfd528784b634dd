// Stand-in for Minecraft's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public Slot(Container container, int index) {}

    /**
     * Empty; Minecraft's onTake marks the slot changed.
     */
    public void onTake(Player player, ItemStack stack) {}
}
