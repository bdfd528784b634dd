// Stand-in for Minecraft's Container.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Container {
    private final ItemStack[] items;

    public Container(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    /**
     * Empty body; Minecraft's SimpleContainer notifies its listeners here.
     */
    public void setChanged() {}

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        setChanged();
    }
}
