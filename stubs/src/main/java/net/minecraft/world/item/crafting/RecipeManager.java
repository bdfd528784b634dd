// Stand-in for Minecraft's RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.*;

public record RecipeManager(List<RecipeHolder<?>> recipes) {
    public Optional<RecipeHolder<?>> getRecipeFor(RecipeInput input) {
        // Checks every recipe regardless of type, unlike Minecraft.
        return recipes.stream().filter(holder -> ((Recipe<RecipeInput>) holder.value()).matches(input)).findFirst();
    }
}
