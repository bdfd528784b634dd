package dev.pelletec.rinlib.item;

import net.minecraft.world.item.ItemStack;

public final class DamageState {
    public static boolean isBroken(ItemStack stack) {
        return stack.isDamageableItem() && stack.getDamageValue() >= stack.getMaxDamage();
    }

    private DamageState() {}
}
