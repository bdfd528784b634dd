// Stand-in for Minecraft's ClientPacketListener.
package net.minecraft.client.multiplayer;

import net.minecraft.core.HolderLookup;

public record ClientPacketListener(HolderLookup.Provider registryAccess) {
}
