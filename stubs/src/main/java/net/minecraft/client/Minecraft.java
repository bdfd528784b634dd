// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.util.thread.BlockableEventLoop;

public class Minecraft extends BlockableEventLoop {
    private final ClientPacketListener connection;

    public Minecraft(ClientPacketListener connection) { this.connection = connection; }

    public ClientPacketListener getConnection() { return connection; }
    public void runTick(boolean render) { runAllTasks(); }
}
