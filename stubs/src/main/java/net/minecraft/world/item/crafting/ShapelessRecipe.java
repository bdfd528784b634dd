// Stand-in for Minecraft's ShapelessRecipe.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.item.*;

public record ShapelessRecipe(ItemStack result, List<Item> ingredients) implements Recipe<CraftingInput> {
    @Override
    public boolean matches(CraftingInput input) {
        List<Item> missing = new ArrayList<>(ingredients);
        for (ItemStack item : input.items()) {
            // Compares plain items; Minecraft's ingredients can also match tags.
            if (!item.isEmpty() && !missing.remove(item.getItem())) return false;
        }
        return missing.isEmpty();
    }

    @Override public ItemStack assemble(CraftingInput input) { return result.copy(); }
}
