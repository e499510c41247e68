/*
 * Config section holding a single enabled flag, on by default.
 */
package net.alderen.eslium.config;

public class Inventory {
    public boolean enabled = true;
}
