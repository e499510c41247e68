/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ServerboundPlayerActionPacket implements Packet<Object> {
    private final Action action;

    /**
     * Only the action is kept, without the game's position, direction and sequence.
     */
    public ServerboundPlayerActionPacket(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        SWAP_ITEM_WITH_OFFHAND
    }
}
