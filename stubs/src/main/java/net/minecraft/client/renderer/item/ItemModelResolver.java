// Stand-in for Minecraft's ItemModelResolver.
package net.minecraft.client.renderer.item;

import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    public final List<Identifier> models = new ArrayList<>();

    public void updateForTopItem(ItemStack stack) {
        models.clear();
        appendItemLayers(stack);
    }

    public void appendItemLayers(ItemStack stack) { models.add(stack.typeHolder().key()); }
}
