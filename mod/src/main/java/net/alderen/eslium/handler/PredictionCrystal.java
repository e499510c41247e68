/*
 * Client-side prediction of end crystals. Crystals queued in crystalToSpawn are added to the
 * client level when handlePacket receives null, and each is recorded in simulatedCrystals under
 * the System.nanoTime() of its insertion. onPacket matches a server add-entity packet against
 * those records, hands the animation time to the real crystal and discards the matched one, while
 * timeout discards any the server has not confirmed in time. deleteExistence and addExistence take
 * every tracked crystal out of the level and put it back, leaving the map untouched.
 */
package net.alderen.eslium.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.alderen.eslium.config.ConfigManager;
import net.alderen.eslium.data.Data;

public class PredictionCrystal {
    /**
     * Pending crystals that handlePacket(null) moves into the level and then empties out.
     */
    public static List<EndCrystal> crystalToSpawn = new ArrayList<>();
    /**
     * Keys are insertion times in nanoseconds, which timeout compares against the current time to
     * decide expiry.
     */
    public static Map<Long, Entity> simulatedCrystals = new HashMap<>();


    public static void register(Packet<?> packet) {
        if (shouldHandle(packet)) {
            Data.sentPackets.add(packet);
        }
    }

    public static boolean shouldHandle(Packet<?> packet) {
        return false;
    }

    /**
     * Only a null packet does any work. Every queued crystal is added to the level and
     * timestamped, then the queue is emptied.
     */
    public static void handlePacket(Packet<?> packet) {
        if (packet == null) {
            for (EndCrystal crystal : crystalToSpawn) {
                ClientLevel level = (ClientLevel) Minecraft.getInstance().player.level();

                simulatedCrystals.put(System.nanoTime(), crystal);

                level.addEntity(crystal);
            }
            // Clearing after the loop, not inside it, avoids changing the list while it is being
            // iterated.
            crystalToSpawn.clear();
        }
    }

    public static void onServerTick() {
    }

    public static void timeout() {
        long currentTime = System.nanoTime();
        TickRateManager manager = Minecraft.getInstance().level.tickRateManager();
        Iterator<Map.Entry<Long, Entity>> iterator = simulatedCrystals.entrySet().iterator();

        // Worked example: with 50,000,000 ns per tick, 80 ms average latency and a 20 ms margin,
        // an entry stamped at t expires once now exceeds t + 150,000,000 ns. Latency and margin
        // are in milliseconds, hence the 1_000_000 factor.
        while (iterator.hasNext()) {
            Map.Entry<Long, Entity> entry = iterator.next();
            // Drop simulated crystals the server hasn't confirmed within one tick plus latency and margin
            if (currentTime > entry.getKey() + manager.nanosecondsPerTick() + Data.getAverageLatency(Minecraft.getInstance().getConnection().pingDebugMonitor.delayTimer) * 1_000_000L + (ConfigManager.getConfig().latencyMargin * 1_000_000L)) {
                ClientLevel level = (ClientLevel) Minecraft.getInstance().player.level();
                Entity simulatedEntity = entry.getValue();
                level.removeEntity(simulatedEntity.getId(), Entity.RemovalReason.DISCARDED);
                // Removing through the iterator keeps the HashMap iteration valid.
                iterator.remove();
            }
        }
    }

    public static void onPacket(Packet packet) {
        if (packet instanceof ClientboundAddEntityPacket cpacket) {
            ClientLevel level = (ClientLevel) Minecraft.getInstance().player.level();

            Entity realEntity = null;

            // Scans rendered entities for the packet's UUID. If several match, the last one wins,
            // and if none does, nothing is reconciled.
            for (Entity entity : level.entitiesForRendering()) {
                if (entity.getUUID().equals(cpacket.getUUID())) realEntity = entity;
            }

            if (realEntity != null) {
                Iterator<Map.Entry<Long, Entity>> iterator = simulatedCrystals.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<Long, Entity> entry = iterator.next();

                    Entity simulatedEntity = entry.getValue();
                    // A match needs exact equality of type, coordinates and all three rotations.
                    // The first match is consumed and the method returns, so one packet resolves
                    // at most one tracked crystal.
                    if (simulatedEntity.getType().equals(realEntity.getType()) && simulatedEntity.getX() == realEntity.getX() && simulatedEntity.getY() == realEntity.getY() && simulatedEntity.getZ() == realEntity.getZ() && simulatedEntity.getXRot() == realEntity.getXRot() && simulatedEntity.getYRot() == realEntity.getYRot() && simulatedEntity.getYHeadRot() == realEntity.getYHeadRot()) {
                        // The casts hold because, within this class, entries come only from
                        // crystalToSpawn, and the type check above makes the real entity the same
                        // type.
                        EndCrystal crystalRealEntity = (EndCrystal) realEntity;
                        EndCrystal crystalSimulatedEntity = (EndCrystal) simulatedEntity;

                        // Carry the animation time over so the real crystal continues where the simulated one was
                        crystalRealEntity.time = crystalSimulatedEntity.time;

                        level.removeEntity(simulatedEntity.getId(), Entity.RemovalReason.DISCARDED);
                        iterator.remove();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Clears the removed flag first because deleteExistence discarded these entities, and they
     * would otherwise stay marked removed.
     */
    public static void addExistence() {
        ClientLevel level = (ClientLevel) Minecraft.getInstance().player.level();

        for (Entity entity : simulatedCrystals.values()) {
            entity.unsetRemoved();
            level.addEntity(entity);
        }
    }

    /**
     * Entries stay in simulatedCrystals, so addExistence can restore them and timeout and onPacket
     * still track them.
     */
    public static void deleteExistence() {
        ClientLevel level = (ClientLevel) Minecraft.getInstance().player.level();

        for (Entity entity : simulatedCrystals.values()) {
            level.removeEntity(entity.getId(), Entity.RemovalReason.DISCARDED);
        }
    }
}
