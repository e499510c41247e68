/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundInteractPacket(boolean usingSecondaryAction) implements Packet<Object> {
}
