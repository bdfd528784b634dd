// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import static net.minecraft.core.component.DataComponents.*;

public class Item {
    private final Holder<Item> holder;
    private final Component name;
    private final PatchedDataComponentMap components = PatchedDataComponentMap.fromPatch(null, DataComponentPatch.EMPTY);
    private final Item repairMaterial;

    public Item(Identifier id, String name, int maxDamage, Item repairMaterial) {
        this.holder = new Holder<>(id, this);
        this.name = Component.literal(name);
        this.repairMaterial = repairMaterial;
        components.set(MAX_STACK_SIZE, maxDamage > 0 ? 1 : 64);
        if (maxDamage > 0) {
            components.set(MAX_DAMAGE, maxDamage);
            components.set(DAMAGE, 0);
        }
    }

    public Holder<Item> builtInRegistryHolder() { return holder; }
    public DataComponentMap components() { return components; }
    public Component getName() { return name; }
    public boolean isValidRepairItem(ItemStack stack) { return stack.is(repairMaterial); }

    public interface TooltipContext {}
}
