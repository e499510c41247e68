/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final TickRateManager tickRateManager = new TickRateManager();

    public void addEntity(Entity entity) {
        // An entity with the same id is replaced without being marked removed; the game's level
        // discards it first.
        entities.put(entity.getId(), entity);
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity entity = entities.remove(id);
        if (entity != null) entity.setRemoved(reason);
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities.values();
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }
}
