/*
 * Converts an item stack to an NBT envelope and back. encode serialises a single-count copy with
 * ItemStack.CODEC and compresses it with NbtIo. It re-reads the bytes to confirm an exact round
 * trip, Base64-encodes them, and splits the text into string chunks beside a schema number and the
 * current data version. decode checks schema and version, then reassembles the chunks under size
 * limits and decompresses. It runs the data fixer from the stored version up to the current one
 * before parsing. Codec work runs inside SnapshotScope.call, and failures come back as DataResult
 * errors rather than exceptions.
 */
package dev.pelletec.keepmysword.item;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.datafix.DataFixers;
import net.minecraft.util.datafix.fixes.References;
import net.minecraft.world.item.ItemStack;

public final class CarrierSnapshot {
    /**
     * SealedItems.isSealed looks for this key in a stack's custom data to recognise a carrier.
     */
    public static final String KEY = "keep_my_sword:sealed";
    /**
     * decode rejects any envelope whose schema field is not exactly this value.
     */
    private static final int SCHEMA = 1;
    /**
     * Maximum characters per string tag. For example, a 40,000-character Base64 text becomes
     * chunks of 16,000, 16,000 and 8,000.
     */
    private static final int CHUNK_SIZE = 16_000;
    /**
     * 16 MiB. This caps the compressed size on encode and is the NbtAccounter budget whenever
     * bytes are read back.
     */
    private static final int MAX_BYTES = 16 * 1024 * 1024;

    public static DataResult<CompoundTag> encode(ItemStack original, HolderLookup.Provider registries) {
        if (registries == null) return DataResult.error(() -> "No item registry context");
        try {
            // The copy has count 1, so the snapshot carries no stack size; the carrier keeps the
            // count instead.
            return SnapshotScope.call(() -> ItemStack.CODEC.encodeStart(
                registries.createSerializationContext(NbtOps.INSTANCE), original.copyWithCount(1)
            )).flatMap(tag -> {
                try {
                    if (!(tag instanceof CompoundTag compound)) return DataResult.error(() -> "Invalid item snapshot");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    NbtIo.writeCompressed(compound, bytes);
                    // Checked on the compressed size, before Base64 inflates it by about a third.
                    if (bytes.size() > MAX_BYTES) return DataResult.error(() -> "Item snapshot too large");
                    // Read the bytes back to make sure the stored form matches the encoded item exactly
                    CompoundTag verified = NbtIo.readCompressed(
                        new ByteArrayInputStream(bytes.toByteArray()), NbtAccounter.create(MAX_BYTES)
                    );
                    if (!verified.equals(compound)) return DataResult.error(() -> "Native NBT encoding changed item data");
                    String encoded = Base64.getEncoder().encodeToString(bytes.toByteArray());
                    ListTag chunks = new ListTag();
                    for (int i = 0; i < encoded.length(); i += CHUNK_SIZE) {
                        chunks.add(StringTag.valueOf(encoded.substring(i, Math.min(i + CHUNK_SIZE, encoded.length()))));
                    }
                    CompoundTag envelope = new CompoundTag();
                    envelope.putInt("schema", SCHEMA);
                    // Recorded so decode knows which version to start the data fixer from.
                    envelope.putInt("data_version", VersionSupport.dataVersion());
                    envelope.put("chunks", chunks);
                    return DataResult.success(envelope);
                } catch (IOException | RuntimeException encodeFailure) {
                    return DataResult.error(() -> "Cannot preserve item: " + encodeFailure.getMessage());
                }
            });
        } catch (RuntimeException failure) {
            // Catches exceptions thrown by the codec itself, outside the DataResult chain.
            return DataResult.error(() -> "Cannot preserve item: " + failure.getMessage());
        }
    }

    public static DataResult<ItemStack> decode(CompoundTag envelope, HolderLookup.Provider registries) {
        if (registries == null) return DataResult.error(() -> "No item registry context");
        // The envelope needs a schema equal to SCHEMA and a numeric data_version; anything else is
        // rejected before any decoding.
        if (VersionSupport.integer(envelope, "schema") != SCHEMA || !VersionSupport.has(envelope, "data_version", Tag.TAG_ANY_NUMERIC)) {
            return DataResult.error(() -> "Unrecognized item snapshot");
        }
        int version = VersionSupport.integer(envelope, "data_version");
        // The fixer only upgrades forward, so snapshots newer than the running data version are
        // refused, as are negative versions.
        if (version < 0 || version > VersionSupport.dataVersion()) {
            return DataResult.error(() -> "Item snapshot is from an unsupported version");
        }
        try {
            // An absent, non-list or empty chunks entry means there is no payload to rebuild.
            if (!(envelope.get("chunks") instanceof ListTag chunks) || chunks.isEmpty()) {
                return DataResult.error(() -> "Missing item snapshot");
            }
            StringBuilder encoded = new StringBuilder();
            for (int i = 0; i < chunks.size(); i++) {
                if (!(chunks.get(i) instanceof StringTag)) return DataResult.error(() -> "Invalid snapshot chunk");
                // The total limit below works out to 16,777,216 × 4 / 3 + 4 = 22,369,625
                // characters. No single chunk may exceed CHUNK_SIZE.
                String chunk = VersionSupport.chunk(chunks, i);
                // Upper bound on the Base64 length of MAX_BYTES of compressed data
                if (chunk.length() > CHUNK_SIZE || encoded.length() + chunk.length() > MAX_BYTES * 4 / 3 + 4) {
                    return DataResult.error(() -> "Item snapshot too large");
                }
                encoded.append(chunk);
            }
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // an error result.
            byte[] bytes = Base64.getDecoder().decode(encoded.toString());
            CompoundTag tag = NbtIo.readCompressed(new ByteArrayInputStream(bytes), NbtAccounter.create(MAX_BYTES));
            // Upgrades the stored NBT from the recorded version to the current one. When the two
            // versions match, the data is carried over as is.
            Dynamic<Tag> upgraded = DataFixers.getDataFixer().update(
                References.ITEM_STACK, new Dynamic<>(NbtOps.INSTANCE, tag),
                version, VersionSupport.dataVersion()
            );
            // An empty result is rejected, and so is one that is itself a carrier, so carriers
            // never nest.
            return SnapshotScope.call(() -> ItemStack.CODEC.parse(
                registries.createSerializationContext(NbtOps.INSTANCE), upgraded.getValue()
            )).flatMap(stack -> stack.isEmpty() || SealedItems.isSealed(stack)
                ? DataResult.error(() -> "Invalid original item")
                : DataResult.success(stack));
        } catch (IOException | RuntimeException failure) {
            return DataResult.error(() -> "Cannot recover item: " + failure.getMessage());
        }
    }

    private CarrierSnapshot() {}
}
