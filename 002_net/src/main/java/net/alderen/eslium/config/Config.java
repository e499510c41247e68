package net.alderen.eslium.config;

public class Config {
    public Swap swap;
    /**
     * In milliseconds: Data.onServerTick multiplies it by 1000000 to compare it against nanoTime
     * values.
     */
    public long latencyMargin;
    public int version;
}
