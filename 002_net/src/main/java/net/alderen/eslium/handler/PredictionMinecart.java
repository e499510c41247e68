package net.alderen.eslium.handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.alderen.eslium.data.Data;
import net.alderen.eslium.util.Render;

/**
 * Carts queued here are spawned locally on the next server-tick packet.
 */
public class PredictionMinecart {
    public static List<AbstractMinecart> cartToSpawn = new ArrayList<>();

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
        // createEntity must not queue carts itself, or the loop above would fail with a concurrent
        // modification.
        cartToSpawn.clear();
    }

    public static void handlePacket(Packet<?> packet) {
    }

    public static void onServerTick() {
    }

    /**
     * When a simulated spawn times out, its entity is dropped from the render list by id.
     */
    public static void timeout(Packet<?> packet)
    {
        if (packet instanceof ClientboundAddEntityPacket clientboundAddEntityPacket){

            Player player = Minecraft.getInstance().player;
            ClientLevel level = ((ClientLevel) player.level());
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
        // The spawn packet is built from the entity's own state and handled locally as if it came
        // from the server.
        ClientboundAddEntityPacket clientboundAddEntityPacket = new ClientboundAddEntityPacket(entity.getId(), entity.getUUID(), entity.getX(), entity.getY(), entity.getZ(), entity.getXRot(), entity.getYRot(), entity.getType(), 0, entity.getDeltaMovement(), entity.getYHeadRot());
        Minecraft.getInstance().getConnection().handleAddEntity(clientboundAddEntityPacket);
        // getEntity may return null if the handler did not add the entity.
        Render.entities.add(level.getEntity(clientboundAddEntityPacket.getId()));
        // This stamp starts the timeout checked in Data.onServerTick.
        Data.simulatedPackets.put(clientboundAddEntityPacket, System.nanoTime());
    }
}
