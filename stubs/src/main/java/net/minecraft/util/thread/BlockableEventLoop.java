// Stand-in for Minecraft's BlockableEventLoop.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BlockableEventLoop {
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    /**
     * Always queues, unlike Minecraft, which may run the task at once.
     */
    public void execute(Runnable task) { pending.add(task); }

    protected void runAllTasks() {
        for (Runnable task; (task = pending.poll()) != null;) task.run();
    }
}
