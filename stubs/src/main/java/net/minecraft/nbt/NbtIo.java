// Stand-in for Minecraft's NbtIo: Java's serialization, gzip-compressed.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    public static void writeCompressed(CompoundTag tag, OutputStream output) throws IOException {
        // Writes Java serialization inside gzip, unlike Minecraft, which writes the binary NBT
        // format.
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(output))) {
            out.writeObject(tag);
        }
    }

    public static CompoundTag readCompressed(InputStream input, NbtAccounter accounter) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(input))) {
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("maxbytes=" + accounter.quota() + ";net.minecraft.nbt.*;java.util.*;java.lang.*;!*"));
            return (CompoundTag) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    private NbtIo() {}
}
