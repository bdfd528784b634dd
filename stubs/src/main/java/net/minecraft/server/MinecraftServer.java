// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.core.HolderLookup;
import net.minecraft.util.thread.BlockableEventLoop;

public class MinecraftServer extends BlockableEventLoop {
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};

    public HolderLookup.Provider registryAccess() { return registries; }
    /**
     * Runs queued tasks once and returns, unlike Minecraft's tick loop.
     */
    public void runServer() { runAllTasks(); }
}
