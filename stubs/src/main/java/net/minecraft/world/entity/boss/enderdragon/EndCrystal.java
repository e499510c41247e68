/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EndCrystal extends Entity {
    /** Animation time in ticks. */
    public int time;

    public EndCrystal(EntityType<? extends EndCrystal> type, ClientLevel level) {
        super(type, level);
    }
}
