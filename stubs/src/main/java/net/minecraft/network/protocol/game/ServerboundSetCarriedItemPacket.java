/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Holds the slot only, with no wire codec.
 */
public class ServerboundSetCarriedItemPacket implements Packet<Object> {
    private final int slot;

    public ServerboundSetCarriedItemPacket(int slot) {
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }
}
