// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;

public final class CompoundTag extends HashMap<String, Tag> implements Tag {
    public boolean contains(String key) { return containsKey(key); }
    public void putInt(String key, int value) { put(key, IntTag.valueOf(value)); }
    public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }
    /**
     * Only IntTag; the game accepts any numeric tag.
     */
    public int getIntOr(String key, int fallback) { return get(key) instanceof IntTag tag ? tag.value() : fallback; }
    public String getStringOr(String key, String fallback) { return get(key) instanceof StringTag tag ? tag.value() : fallback; }
    @Override public byte getId() { return 10; }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }
}
