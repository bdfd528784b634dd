// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.*;
import java.util.stream.Collectors;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    @Override public Tag get(int index) { return tags.get(index); }
    @Override public int size() { return tags.size(); }
    @Override public void add(int index, Tag tag) { tags.add(index, tag); }
    @Override public byte getId() { return 9; }

    @Override public ListTag copy() { return stream().map(Tag::copy).collect(Collectors.toCollection(ListTag::new)); }
}
