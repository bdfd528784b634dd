// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemLore;

import static net.minecraft.core.component.DataComponents.*;

public class ItemStack {
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", stack.item.key().toString());
            tag.putInt("count", stack.count);
            CompoundTag components = new CompoundTag();
            stack.getComponentsPatch().map().forEach((type, value) -> components.put(value.isPresent() ? type.id() : "!" + type.id(),
                value.isPresent() ? ((DataComponentType<Object>) type).encoder().apply(value.get()) : new CompoundTag()));
            tag.put("components", components);
            return DataResult.success((T) tag);
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            CompoundTag tag = (CompoundTag) input;
            Item item = Items.BY_ID.get(tag.getStringOr("id", ""));
            if (item == null) return DataResult.error(() -> "Unknown item " + tag.get("id"));
            Map<DataComponentType<?>, Optional<?>> patch = new HashMap<>();
            ((CompoundTag) tag.get("components")).forEach((id, value) -> {
                DataComponentType<?> type = BY_ID.get(id.replace("!", ""));
                patch.put(type, id.startsWith("!") ? Optional.empty() : Optional.of(type.decoder().apply(value)));
            });
            return DataResult.success(new ItemStack(item.builtInRegistryHolder(), tag.getIntOr("count", 1), new DataComponentPatch(patch)));
        }
    };
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Holder<Item> item;
    private final PatchedDataComponentMap components;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this(item.builtInRegistryHolder(), count, DataComponentPatch.EMPTY); }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch patch) {
        this.item = item;
        this.count = count;
        this.components = PatchedDataComponentMap.fromPatch(item.value().components(), patch);
    }

    public Item getItem() { return item.value(); }
    public Holder<Item> typeHolder() { return item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return tag.contains(item.key()); }
    public boolean isEmpty() { return count <= 0 || is(Items.AIR); }
    public int getCount() { return count; }
    public void shrink(int amount) { count -= amount; }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count, getComponentsPatch()); }
    public DataComponentMap getPrototype() { return getItem().components(); }
    public DataComponentPatch getComponentsPatch() { return components.asPatch(); }
    public DataComponentMap getComponents() { return components; }
    public <T> T get(DataComponentType<? extends T> type) { return components.get(type); }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    public <T> T set(DataComponentType<T> type, T value) { return components.set(type, value); }
    public <T> T remove(DataComponentType<? extends T> type) { return components.remove(type); }
    public void applyComponents(DataComponentPatch patch) { components.applyPatch(patch); }
    public void applyComponents(DataComponentMap map) { components.setAll(map); }
    /**
     * Skips the validation Minecraft performs after applying.
     */
    public void applyComponentsAndValidate(DataComponentPatch patch) { components.applyPatch(patch); }
    public boolean isDamageableItem() { return has(MAX_DAMAGE) && !has(UNBREAKABLE) && has(DAMAGE); }
    public int getDamageValue() { return getOrDefault(DAMAGE, 0); }
    public int getMaxDamage() { return getOrDefault(MAX_DAMAGE, 0); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { return Objects.requireNonNullElse(get(type), fallback); }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // No Unbreaking chance or creative-mode check here, unlike Minecraft.
        if (!(entity.level() instanceof ServerLevel) || !isDamageableItem()) return;
        set(DAMAGE, getDamageValue() + amount);
        // Only shrinks by one; Minecraft also runs the break callback and effects.
        if (isDamageableItem() && getDamageValue() >= getMaxDamage()) shrink(1);
    }

    /**
     * Falls back to the item's fixed name, not the item_name component Minecraft reads.
     */
    public Component getHoverName() { return getOrDefault(CUSTOM_NAME, getItem().getName()); }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        if (has(HIDE_TOOLTIP)) return List.of();
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        lines.addAll(getOrDefault(LORE, new ItemLore(List.of())).lines());
        // Enchantments print as raw id and number, unlike Minecraft's translated names and roman
        // levels.
        getOrDefault(ENCHANTMENTS, new CompoundTag()).forEach((id, level) -> lines.add(Component.literal(id + " " + ((IntTag) level).value())));
        return lines;
    }
}
