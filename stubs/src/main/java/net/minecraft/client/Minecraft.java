/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.PacketProcessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    private final PacketProcessor packetProcessor = new PacketProcessor();
    private ClientPacketListener connection;
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    /** What the last frame drew. */
    public List<Entity> renderedEntities = List.of();

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public PacketProcessor packetProcessor() {
        return packetProcessor;
    }

    /** Stand-in for logging into a server: a new level, connection and player. */
    public LocalPlayer joinWorld() {
        level = new ClientLevel();
        connection = new ClientPacketListener();
        player = new LocalPlayer(level);
        level.addEntity(player);
        return player;
    }

    public void runTick(boolean renderLevel) {
        packetProcessor.processQueuedPackets();
        tick();
        renderFrame(renderLevel);
    }

    public void tick() {
        if (player != null) hitResult = player.raycastHitResult(1.0F, player);
    }

    /**
     * advanceGameTime is ignored; a frame only copies the level's entities, in the order they were
     * added.
     */
    public void renderFrame(boolean advanceGameTime) {
        if (level != null) {
            List<Entity> drawn = new ArrayList<>();
            level.entitiesForRendering().forEach(drawn::add);
            renderedEntities = drawn;
        }
    }

    /**
     * All three arguments are ignored and connection stays set, where the game also drops the
     * connection.
     */
    public void disconnect(Screen nextScreen, boolean keepResourcePacks, boolean stopSound) {
        level = null;
        player = null;
        hitResult = null;
    }
}
