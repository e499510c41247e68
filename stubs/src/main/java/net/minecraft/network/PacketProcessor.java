/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.network.protocol.Packet;

/** Server packets wait here until the client thread handles them. */
public class PacketProcessor {
    private final Queue<Runnable> queue = new ArrayDeque<>();

    public <T> void scheduleIfPossible(T listener, Packet<T> packet) {
        queue.add(() -> packet.handle(listener));
    }

    public void processQueuedPackets() {
        Runnable task;
        while ((task = queue.poll()) != null) task.run();
    }
}
