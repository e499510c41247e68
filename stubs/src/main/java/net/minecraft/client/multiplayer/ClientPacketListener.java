/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ClientPacketListener extends ClientCommonPacketListenerImpl {
    public final PingDebugMonitor pingDebugMonitor = new PingDebugMonitor();

    /**
     * No thread check is made, unlike the game, whose handlers first hand the packet over to the
     * client thread.
     */
    public void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet) {
        Player player = Minecraft.getInstance().player;
        if (packet.getContainerId() == player.containerMenu.containerId) {
            player.containerMenu.getSlot(packet.getSlot()).set(packet.getItem());
        }
    }

    public void handleAddEntity(ClientboundAddEntityPacket packet) {
        ClientLevel level = Minecraft.getInstance().level;
        Entity entity = packet.getType().create(level);
        entity.recreateFromPacket(packet);
        level.addEntity(entity);
    }
}
