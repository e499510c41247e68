/*
 * Shared static state: simulated packets mapped to their nanoTime creation stamps, plus an
 * internal-packet flag.
 */
package net.alderen.eslium.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.Packet;

public class Rollback {
    public static Map<Packet, Long> simulatedPackets = new HashMap<>();
    public static boolean internalPacket = false;
}
