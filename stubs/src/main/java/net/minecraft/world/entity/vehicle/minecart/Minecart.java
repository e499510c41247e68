/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;

/**
 * A bare entity with no behaviour.
 */
public class Minecart extends AbstractMinecart {
    public Minecart(EntityType<? extends Minecart> type, ClientLevel level) {
        super(type, level);
    }
}
