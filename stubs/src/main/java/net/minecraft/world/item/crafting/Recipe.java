// Stand-in for Minecraft's Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface Recipe<T extends RecipeInput> {
    /**
     * No level argument, unlike Minecraft.
     */
    boolean matches(T input);

    ItemStack assemble(T input);
}
