/*
 * Tracks outgoing packets and predicted packets across server ticks for the prediction handlers.
 * register keeps slot-change, player-input and interact packets in sentPackets, which onServerTick
 * empties. handlePacket reads those same packet types into the last sent hotbar slot and shift
 * state. simulatedPackets maps each predicted packet to the time it was made, and onServerTick
 * expires old entries by passing each one to the swap, inventory and minecart timeout methods.
 * onServerTickPacket needs a player to exist, since it seeds the slot from the held one.
 */
package net.alderen.eslium.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerInputPacket;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.util.debugchart.LocalSampleLogger;
import net.minecraft.world.TickRateManager;
import net.alderen.eslium.config.ConfigManager;
import net.alderen.eslium.handler.PredictionInventory;
import net.alderen.eslium.handler.PredictionMinecart;
import net.alderen.eslium.handler.PredictionSwap;

public class Data {

    public static long timestampNanoNextServerTick = -1;
    /**
     * Values are System.nanoTime() stamps taken when the packet was simulated; onServerTick
     * removes an entry once it is older than one tick plus recent latency plus the configured
     * margin.
     */
    public static Map<Packet, Long> simulatedPackets = new ConcurrentHashMap<>();
    public static List<Packet> sentPackets = new ArrayList<>();
    /**
     * The hotbar slot last sent to the server; -1 until the session's first server tick reads the
     * held one.
     */
    public static int actualSlotId = -1;
    /**
     * Last shift state sent, taken from a player-input packet's shift flag or an interact packet's
     * secondary-action flag, whichever came last.
     */
    public static boolean shiftKeyDown = false;

    public static void register(Packet<?> packet) {
        if (shouldHandle(packet))
            sentPackets.add(packet);
    }

    public static boolean shouldHandle(Packet<?> packet) {
        if (packet instanceof ServerboundSetCarriedItemPacket) return true;
        else if (packet instanceof ServerboundPlayerInputPacket) return true;
        else if (packet instanceof ServerboundInteractPacket) return true;
        return false;
    }

    public static void handlePacket(Packet<?> packet) {
        if (packet instanceof ServerboundSetCarriedItemPacket serverboundSetCarriedItemPacket) {
            actualSlotId = serverboundSetCarriedItemPacket.getSlot();
        } else if (packet instanceof ServerboundPlayerInputPacket serverboundPlayerInputPacket) {
            shiftKeyDown = serverboundPlayerInputPacket.input().shift();
        } else if (packet instanceof ServerboundInteractPacket serverboundInteractPacket) {
            shiftKeyDown = serverboundInteractPacket.usingSecondaryAction();
        }
    }

    public static void onServerTickPacket() {
        // Until a slot is sent, the server's is the one the player joined with.
        if (actualSlotId == -1) actualSlotId = Minecraft.getInstance().player.getInventory().getSelectedSlot();
    }

    public static void onServerTick() {
        // Cleared first so each server tick starts with no recorded outgoing packets.
        sentPackets.clear();
        long currentTime = System.nanoTime();
        TickRateManager manager = Minecraft.getInstance().level.tickRateManager();
        Iterator<Map.Entry<Packet, Long>> iterator = simulatedPackets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Packet, Long> entry = iterator.next();
            // Latency and margin are milliseconds scaled to nanoseconds. Example at 20 ticks per
            // second: 50,000,000 ns per tick, 40 ms average ping and a 10 ms margin give a
            // deadline 100 ms after the stamp.
            if (currentTime > entry.getValue() + manager.nanosecondsPerTick() + getAverageLatency(Minecraft.getInstance().getConnection().pingDebugMonitor.delayTimer) * 1000000 + ConfigManager.getConfig().latencyMargin * 1000000) {
                PredictionSwap.timeout(entry.getKey());
                PredictionInventory.timeout(entry.getKey());
                PredictionMinecart.timeout(entry.getKey());
                // Removal goes through the iterator, which the ConcurrentHashMap entry view
                // supports while iterating.
                iterator.remove();
            }
        }
    }

    /**
     * Averages up to the three newest samples in the logger, with integer division. Example: size
     * 5 with samples 30, 40, 50 at indexes 2 to 4 gives 120 / 3 = 40; size 2 averages both. An
     * empty logger or a read that throws gives 0.
     */
    public static long getAverageLatency(LocalSampleLogger logger) {
        int currentSize = logger.size();
        if (currentSize == 0) return 0;
        int count = Math.min(currentSize, 3);
        long sum = 0;
        try {
            for (int i = 0; i < count; i++) {
                sum += logger.get(Math.max(0, currentSize - 1 - i));
            }
        } catch (Exception e) {
            return 0;
        }
        return sum / count;
    }
}
