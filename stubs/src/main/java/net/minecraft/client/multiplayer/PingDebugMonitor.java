/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.client.multiplayer;

import net.minecraft.util.debugchart.LocalSampleLogger;

public class PingDebugMonitor {
    public final LocalSampleLogger delayTimer = new LocalSampleLogger();
}
