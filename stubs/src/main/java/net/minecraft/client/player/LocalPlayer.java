/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class LocalPlayer extends Player {
    private static final double REACH = 3.0;

    public LocalPlayer(ClientLevel level) {
        super(EntityType.PLAYER, level);
    }

    /** The nearest other entity of the level within reach, else a miss. One return, so TAIL hooks always run. */
    public HitResult raycastHitResult(float partialTick, Entity cameraEntity) {
        HitResult result = new HitResult();
        double nearest = REACH * REACH;
        for (Entity entity : level().entitiesForRendering()) {
            double dx = entity.getX() - cameraEntity.getX(), dy = entity.getY() - cameraEntity.getY(), dz = entity.getZ() - cameraEntity.getZ();
            double distance = dx * dx + dy * dy + dz * dz;
            if (entity != cameraEntity && distance <= nearest) {
                nearest = distance;
                result = new EntityHitResult(entity);
            }
        }
        return result;
    }
}
