/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.client.gui.screens;

public class Screen {
}
