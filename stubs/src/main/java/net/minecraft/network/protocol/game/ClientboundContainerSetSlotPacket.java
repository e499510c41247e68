/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public class ClientboundContainerSetSlotPacket implements Packet<ClientPacketListener> {
    private final int containerId;
    private final int slot;
    private final ItemStack itemStack;

    /**
     * stateId is dropped, where the game's packet keeps it and offers a getter for it.
     */
    public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack itemStack) {
        this.containerId = containerId;
        this.slot = slot;
        this.itemStack = itemStack.copy();
    }

    @Override
    public void handle(ClientPacketListener listener) {
        listener.handleContainerSetSlot(this);
    }

    public int getContainerId() {
        return containerId;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return itemStack;
    }
}
