/*
 * Holds plain mutable settings with defaults: enabled, version 1, nested Crystal and Minecart
 * groups, zero simulated desync, and a tick time tolerance of 100.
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
}
