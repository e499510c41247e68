/*
 * Holds one global mutable static flag, mixinMode, which starts false.
 */
package net.alderen.eslium.server;

public class MixinMode {
    public static boolean mixinMode = false;
}
