/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public abstract class ClientCommonPacketListenerImpl {
    /** What the client has sent to the server, in order. */
    public final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) {
        sent.add(packet);
    }
}
