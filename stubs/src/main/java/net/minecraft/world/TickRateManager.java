/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world;

public class TickRateManager {
    private long nanosecondsPerTick = 1_000_000_000L / 20;

    public void setTickRate(float tickRate) {
        // No lower bound is applied, unlike the game, which clamps the rate to at least 1 first.
        nanosecondsPerTick = (long) (1_000_000_000L / tickRate);
    }

    public long nanosecondsPerTick() {
        return nanosecondsPerTick;
    }
}
