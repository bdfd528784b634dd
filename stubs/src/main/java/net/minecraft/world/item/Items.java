// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.resources.Identifier;

public final class Items {
    public static final Map<String, Item> BY_ID = new HashMap<>();
    public static final Item AIR = register("air", "Air", 0, null);
    public static final Item DIAMOND = register("diamond", "Diamond", 0, null);
    public static final Item DIAMOND_SWORD = register("diamond_sword", "Diamond Sword", 1561, DIAMOND);
    public static final Item GOLDEN_SWORD = register("golden_sword", "Golden Sword", 32, null);
    public static final Item RECOVERY_COMPASS = register("recovery_compass", "Recovery Compass", 0, null);

    /**
     * Holds only these five items, so any other id is unknown to the codec.
     */
    private static Item register(String path, String name, int maxDamage, Item repairMaterial) {
        Item item = new Item(Identifier.fromNamespaceAndPath("minecraft", path), name, maxDamage, repairMaterial);
        BY_ID.put(item.builtInRegistryHolder().key().toString(), item);
        return item;
    }

    private Items() {}
}
