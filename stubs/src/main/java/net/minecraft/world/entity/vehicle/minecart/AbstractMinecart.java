/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * No movement or rail physics here.
 */
public abstract class AbstractMinecart extends Entity {
    protected AbstractMinecart(EntityType<?> type, ClientLevel level) {
        super(type, level);
    }
}
