/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.network.protocol;

public interface Packet<T> {
    default void handle(T listener) {
    }
}
