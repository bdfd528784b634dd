// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.*;

public final class DataComponents {
    public static final Map<String, DataComponentType<?>> BY_ID = new HashMap<>();
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData::copyTag, tag -> CustomData.of((CompoundTag) tag));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = integer("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = integer("max_damage");
    public static final DataComponentType<Integer> DAMAGE = integer("damage");
    public static final DataComponentType<Integer> UNBREAKABLE = integer("unbreakable"), HIDE_TOOLTIP = integer("hide_tooltip");
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", DataComponents::saveText, DataComponents::loadText);
    public static final DataComponentType<ItemLore> LORE = register("lore", lore -> lore.lines().stream().map(DataComponents::saveText)
        .collect(Collectors.toCollection(ListTag::new)), tag -> new ItemLore(((ListTag) tag).stream().map(DataComponents::loadText).toList()));
    /**
     * A raw CompoundTag here; the game uses ItemEnchantments.
     */
    public static final DataComponentType<CompoundTag> ENCHANTMENTS = register("enchantments", CompoundTag::copy, tag -> (CompoundTag) tag.copy());

    private static <T> DataComponentType<T> register(String id, Function<T, Tag> encoder, Function<Tag, T> decoder) {
        DataComponentType<T> type = new DataComponentType<>(id, encoder, decoder);
        BY_ID.put(id, type);
        return type;
    }

    private static DataComponentType<Integer> integer(String id) {
        return register(id, IntTag::valueOf, tag -> ((IntTag) tag).value());
    }

    /**
     * Only key and fallback survive; the game's text codec also keeps style.
     */
    private static Tag saveText(Component text) {
        CompoundTag tag = new CompoundTag();
        if (text.key() != null) tag.putString("translate", text.key());
        if (text.fallback() != null) tag.putString("fallback", text.fallback());
        return tag;
    }

    private static Component loadText(Tag tag) {
        CompoundTag text = (CompoundTag) tag;
        return new Component(text.getStringOr("translate", null), text.getStringOr("fallback", null), null);
    }

    private DataComponents() {}
}
