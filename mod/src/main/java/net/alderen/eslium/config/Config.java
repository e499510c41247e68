/*
 * Holds plain mutable settings with defaults: enabled, version 1, nested Crystal and Minecart
 * groups, zero simulated desync, a tick time tolerance of 100, no Swap group, a latency margin of
 * 0 ms and safe mode off.
 */
package net.alderen.eslium.config;

import net.alderen.eslium.config.predictions.Crystal;
import net.alderen.eslium.config.predictions.Minecart;

public class Config {
    public boolean enabled = true;
    public int version = 1;
    public Crystal crystal = new Crystal();
    public Minecart minecart = new Minecart();
    public int simulatedDesync = 0;
    public int tickTimeTolerance = 100;
    public Swap swap;
    /**
     * In milliseconds: Data.onServerTick multiplies it by 1000000 to compare it against nanoTime
     * values.
     */
    public long latencyMargin;
    /**
     * When on, simulated crystals and carts stay in the level during the player's raycast.
     */
    public boolean safeMode;
}
