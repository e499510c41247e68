package net.alderen.eslium.config.predictions;

/**
 * End crystal prediction toggle, enabled unless configured otherwise.
 */
public class Crystal {
    public boolean enabled = true;
}
