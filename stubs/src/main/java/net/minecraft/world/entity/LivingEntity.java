/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.entity;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * No health or equipment here.
 */
public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<?> type, ClientLevel level) {
        super(type, level);
    }
}
