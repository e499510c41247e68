/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final ClientLevel level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float xRot, yRot, yHeadRot;
    private RemovalReason removalReason;

    protected Entity(EntityType<?> type, ClientLevel level) {
        this.type = type;
        this.level = level;
    }

    /**
     * The packet's motion is not applied, unlike the game, which also sets the delta movement from
     * it.
     */
    public void recreateFromPacket(ClientboundAddEntityPacket packet) {
        id = packet.getId();
        uuid = packet.getUUID();
        setPos(packet.getX(), packet.getY(), packet.getZ());
        xRot = packet.getXRot();
        yRot = packet.getYRot();
        yHeadRot = packet.getYHeadRot();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Vec3 getDeltaMovement() {
        // Always zero: no motion is kept here, while the game's entities hold and update a
        // velocity.
        return Vec3.ZERO;
    }

    public ClientLevel level() {
        return level;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void setRemoved(RemovalReason reason) {
        removalReason = reason;
    }

    public void unsetRemoved() {
        removalReason = null;
    }

    public enum RemovalReason {
        DISCARDED
    }
}
