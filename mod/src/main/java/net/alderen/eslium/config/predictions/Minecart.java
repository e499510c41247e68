package net.alderen.eslium.config.predictions;

/**
 * Minecart prediction toggle, enabled unless configured otherwise.
 */
public class Minecart {
    public boolean enabled = true;
}
