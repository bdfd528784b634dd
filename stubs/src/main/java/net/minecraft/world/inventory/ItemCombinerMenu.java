// Stand-in for Minecraft's ItemCombinerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public abstract class ItemCombinerMenu {
    public final Container inputSlots = new Container(2), resultSlots = new Container(1);

    /**
     * Ignores every argument; Minecraft builds the menu's slots from them.
     */
    protected ItemCombinerMenu(MenuType<?> type, int id, Inventory inventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition definition) {
    }
}
