package dev.pelletec.keepmysword.item;

import net.minecraft.SharedConstants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

final class VersionSupport {
    static int dataVersion() {
        return SharedConstants.WORLD_VERSION;
    }

    static int integer(CompoundTag tag, String key) {
        return tag.getIntOr(key, 0);
    }

    static boolean has(CompoundTag tag, String key, int type) {
        Tag value = tag.get(key);
        return value != null && (type == Tag.TAG_ANY_NUMERIC ? value instanceof NumericTag : value.getId() == type);
    }

    static String chunk(ListTag list, int index) {
        return list.get(index) instanceof StringTag chunk ? chunk.value() : "";
    }

    private VersionSupport() {}
}
