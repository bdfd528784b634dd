// Stand-in for Minecraft's RepairItemRecipe.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.item.ItemStack;

import static net.minecraft.core.component.DataComponents.*;

public class RepairItemRecipe implements Recipe<CraftingInput> {
    private static List<ItemStack> getItemsToCombine(CraftingInput input) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            ItemStack item = input.getItem(i);
            if (!item.isEmpty()) items.add(item);
        }
        // Stack counts are not required to be one here, unlike Minecraft.
        return items.size() == 2 && items.get(0).is(items.get(1).getItem()) && items.get(0).isDamageableItem() ? items : null;
    }

    @Override public boolean matches(CraftingInput input) { return getItemsToCombine(input) != null; }

    @Override
    public ItemStack assemble(CraftingInput input) {
        List<ItemStack> items = getItemsToCombine(input);
        ItemStack result = new ItemStack(items.get(0).getItem());
        int max = result.getMaxDamage();
        result.set(DAMAGE, Math.max(0, items.get(0).getDamageValue() + items.get(1).getDamageValue() - max - max * 5 / 100));
        return result;
    }
}
