/*
 * Predicts minecart spawns on the client and removes the predictions when a timeout passes or the
 * server's own entity arrives. onServerTickPacket turns the queued carts into local entities
 * through a synthetic add-entity packet. That packet is also stamped in Data.simulatedPackets, so
 * Data's expiry later calls timeout(Packet) to drop the entity from Render.entities. A null
 * handlePacket instead moves the queued carts into simulatedCarts. There, onPacket matches them
 * against arriving entities by type, position and rotation, and timeout() discards those left
 * unmatched.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.alderen.eslium.config.ConfigManager;
import net.alderen.eslium.data.Data;
import net.alderen.eslium.util.Render;

/**
 * Carts queued here are spawned locally on the next server-tick packet. Also tracks predicted
 * minecarts for matching and timeout, keyed by spawn time.
 */
public class PredictionMinecart {
    /**
     * Carts waiting to be spawned or stored; both consumers empty the list after use.
     */
    public static List<AbstractMinecart> cartToSpawn = new ArrayList<>();
    /**
     * Keys are nanoTime stamps taken at storage; a repeated key replaces the earlier cart.
     */
    public static Map<Long, Entity> simulatedCarts = new HashMap<>();

    public static void register(Packet<?> packet) {
        if (shouldHandle(packet))
            Data.sentPackets.add(packet);
    }

    public static boolean shouldHandle(Packet<?> packet) {
        return false;
    }

    public static void onServerTickPacket() {
        for (AbstractMinecart cart : cartToSpawn) {
            createEntity(cart);
        }
        cartToSpawn.clear();
    }

    public static void handlePacket(Packet<?> packet) {
        // A null packet moves the queued carts into simulatedCarts without spawning them through
        // createEntity.
        if (packet == null) {
            for (AbstractMinecart cart : cartToSpawn) {
                simulatedCarts.put(System.nanoTime(), cart);
            }
            cartToSpawn.clear();
        }
    }

    public static void onServerTick() {
    }

    /**
     * Called from Data.onServerTick for each expired simulated packet. Only add-entity packets
     * matter here: any rendered entity with that packet's id is dropped from Render.entities,
     * while the entity itself stays in the level.
     */
    public static void timeout(Packet<?> packet)
    {
        if (packet instanceof ClientboundAddEntityPacket clientboundAddEntityPacket){

            Iterator<Entity> iterator = Render.entities.iterator();
            while (iterator.hasNext()) {
                Entity entity = iterator.next();
                if (entity.getId() == clientboundAddEntityPacket.getId()) {
                    iterator.remove();
                }
            }
        }

    }

    public static void createEntity(Entity entity) {
        Player player = Minecraft.getInstance().player;
        ClientLevel level = ((ClientLevel) player.level());
        // Built from the cart's own id, UUID, position, rotations, type and motion, so the client
        // handler spawns an entity with the same values.
        ClientboundAddEntityPacket clientboundAddEntityPacket = new ClientboundAddEntityPacket(entity.getId(), entity.getUUID(), entity.getX(), entity.getY(), entity.getZ(), entity.getXRot(), entity.getYRot(), entity.getType(), 0, entity.getDeltaMovement(), entity.getYHeadRot());
        Minecraft.getInstance().getConnection().handleAddEntity(clientboundAddEntityPacket);
        // getEntity returns null if the handler did not add the entity; then nothing is drawn.
        Entity spawned = level.getEntity(clientboundAddEntityPacket.getId());
        if (spawned != null) Render.entities.add(spawned);
        // Stamped so Data.onServerTick can expire it and call timeout(Packet) with this packet.
        Data.simulatedPackets.put(clientboundAddEntityPacket, System.nanoTime());
    }

    public static void timeout() {
        long currentTime = System.nanoTime();
        TickRateManager manager = Minecraft.getInstance().level.tickRateManager();
        Iterator<Map.Entry<Long, Entity>> iterator = simulatedCarts.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Long, Entity> entry = iterator.next();
            // Drop simulated carts the server hasn't confirmed within one tick plus latency and margin
            if (currentTime > entry.getKey() + manager.nanosecondsPerTick() + Data.getAverageLatency(Minecraft.getInstance().getConnection().pingDebugMonitor.delayTimer)*1_000_000L + (ConfigManager.getConfig().latencyMargin*1_000_000L)) {
                ClientLevel level = (ClientLevel) Minecraft.getInstance().player.level();
                Entity simulatedEntity = entry.getValue();
                level.removeEntity(simulatedEntity.getId(), Entity.RemovalReason.DISCARDED);
                // The map entry is removed through the iterator; removing it directly while
                // iterating would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    public static void onPacket(Packet packet) {
        if (packet instanceof ClientboundAddEntityPacket cpacket) {
            ClientLevel level = (ClientLevel) Minecraft.getInstance().player.level();

            Entity realEntity = null;

            // Finds the server's entity by the packet's UUID among the rendered entities. If that
            // entity is not in the level yet, nothing is matched and no prediction is removed.
            for (Entity entity : level.entitiesForRendering()) {
                if (entity.getUUID().equals(cpacket.getUUID())) realEntity = entity;
            }

            if (realEntity != null) {
                Iterator<Map.Entry<Long, Entity>> iterator = simulatedCarts.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<Long, Entity> entry = iterator.next();

                    Entity simulatedEntity = entry.getValue();
                    // Coordinates and rotations must be exactly equal, not merely close. Only the
                    // first matching prediction is removed, then the method returns.
                    if (simulatedEntity.getType().equals(realEntity.getType()) && simulatedEntity.getX() == realEntity.getX() && simulatedEntity.getY() == realEntity.getY() && simulatedEntity.getZ() == realEntity.getZ() && simulatedEntity.getXRot() == realEntity.getXRot() && simulatedEntity.getYRot() == realEntity.getYRot() && simulatedEntity.getYHeadRot() == realEntity.getYHeadRot()) {
                        level.removeEntity(simulatedEntity.getId(), Entity.RemovalReason.DISCARDED);
                        iterator.remove();
                        return;
                    }
                }
            }
        }
    }

    public static void addExistence() {
        ClientLevel level = (ClientLevel) Minecraft.getInstance().player.level();

        for (Entity entity : simulatedCarts.values()) {
            // Clears the removed state left by removeEntity, so the same object can be added to
            // the level again.
            entity.unsetRemoved();
            level.addEntity(entity);
        }
    }

    /**
     * The reverse of addExistence: takes every simulated cart out of the level but keeps it in
     * simulatedCarts.
     */
    public static void deleteExistence() {
        ClientLevel level = (ClientLevel) Minecraft.getInstance().player.level();

        for (Entity entity : simulatedCarts.values()) {
            level.removeEntity(entity.getId(), Entity.RemovalReason.DISCARDED);
        }
    }
}
