/*
 * Tells the hooks whether to act: the settings enable the mod and a world is loaded, so the
 * player and the level can be used right after the check.
 */
package net.alderen.eslium;

import net.minecraft.client.Minecraft;
import net.alderen.eslium.config.ConfigManager;

public class Eslium {
    public static boolean shouldWork() {
        Minecraft minecraft = Minecraft.getInstance();
        return ConfigManager.getConfig().enabled && minecraft.player != null && minecraft.level != null;
    }
}
