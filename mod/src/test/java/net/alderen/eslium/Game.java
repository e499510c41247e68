package net.alderen.eslium;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.alderen.eslium.data.Data;
import net.alderen.eslium.handler.PredictionCrystal;
import net.alderen.eslium.handler.PredictionMinecart;

/**
 * Plays the stand-in game as a player and a server would: joins a world, queues server packets
 * and runs the game's ticks and frames.
 */
public final class Game {
    public static final Minecraft mc = Minecraft.getInstance();

    /** A new world at 1000 ticks a second, with nothing left of the one before. */
    public static LocalPlayer join() {
        mc.disconnect(null, false, false);
        Data.sentPackets.clear();
        Data.simulatedPackets.clear();
        Data.timestampNanoNextServerTick = -1;
        PredictionCrystal.simulatedCrystals.clear();
        PredictionMinecart.simulatedCarts.clear();
        LocalPlayer player = mc.joinWorld();
        mc.level.tickRateManager().setTickRate(1000);
        return player;
    }

    public static void fromServer(Packet<ClientPacketListener> packet) {
        mc.packetProcessor().scheduleIfPossible(mc.getConnection(), packet);
    }

    /** Client ticks until the next estimated server tick has come and gone. */
    public static void serverTick() throws InterruptedException {
        mc.runTick(true);
        Thread.sleep(2);
        mc.runTick(true);
    }
}
