// Stand-in for Minecraft's AnvilMenu.
package net.minecraft.world.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import static net.minecraft.core.component.DataComponents.*;

public class AnvilMenu extends ItemCombinerMenu {
    private String itemName;

    public AnvilMenu() { super(null, 0, null, null, null); }

    public void setItemName(String name) {
        itemName = name;
        createResultInternal();
    }

    /**
     * Sets no level cost and merges no enchantments, unlike Minecraft's anvil.
     */
    public void createResultInternal() {
        ItemStack result = inputSlots.getItem(0).copy();
        ItemStack material = inputSlots.getItem(1);
        boolean repair = result.isDamageableItem() && result.getItem().isValidRepairItem(material);
        if (repair) result.set(DAMAGE, Math.max(0, result.getDamageValue() - material.getCount() * result.getMaxDamage() / 4));
        boolean rename = !result.isEmpty() && itemName != null;
        if (rename) result.set(CUSTOM_NAME, Component.literal(itemName));
        resultSlots.setItem(0, repair || rename ? result : ItemStack.EMPTY);
    }
}
