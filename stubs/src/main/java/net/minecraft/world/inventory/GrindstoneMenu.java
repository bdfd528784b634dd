// Stand-in for Minecraft's GrindstoneMenu.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.nbt.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import static net.minecraft.core.component.DataComponents.*;

public class GrindstoneMenu {
    public final Container resultSlots = new Container(1);
    public final Container repairSlots = new Container(2) {
        @Override public void setChanged() { resultSlots.setItem(0, computeResult(getItem(0), getItem(1))); }
    };
    // Anonymous as in the game, so that the result slot is GrindstoneMenu$4.
    public final List<Slot> slots = List.of(new Slot(repairSlots, 0) {}, new Slot(repairSlots, 1) {}, new Slot(resultSlots, 0) {
        @Override
        public void onTake(Player player, ItemStack stack) {
            player.giveExperiencePoints(getExperienceFromItem(repairSlots.getItem(0)) + getExperienceFromItem(repairSlots.getItem(1)));
            repairSlots.setItem(0, ItemStack.EMPTY);
            repairSlots.setItem(1, ItemStack.EMPTY);
        }

        private int getExperienceFromItem(ItemStack stack) {
            // Sums enchantment levels; Minecraft gives a random amount based on each enchantment's
            // cost.
            return stack.getOrDefault(ENCHANTMENTS, new CompoundTag()).values().stream().mapToInt(level -> ((IntTag) level).value()).sum();
        }
    });

    private ItemStack computeResult(ItemStack first, ItemStack second) {
        if (first.isEmpty() || second.isEmpty()) {
            ItemStack result = (first.isEmpty() ? second : first).copy();
            // Removes every enchantment, curses too, which Minecraft keeps.
            return result.remove(ENCHANTMENTS) == null ? ItemStack.EMPTY : result;
        }
        if (!first.is(second.getItem()) || !first.isDamageableItem()) return ItemStack.EMPTY;
        ItemStack result = new ItemStack(first.getItem());
        int max = first.getMaxDamage();
        result.set(DAMAGE, Math.max(0, first.getDamageValue() + second.getDamageValue() - max - max * 5 / 100));
        return result;
    }
}
