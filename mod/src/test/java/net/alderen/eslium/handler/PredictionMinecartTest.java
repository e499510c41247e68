/*
 * Checks that a queued minecart is spawned through the game's own add-entity handler at the next
 * server tick. The cart is drawn from Render.entities, then dropped once one tick plus the 200 ms
 * ping passes with no server match.
 */
package net.alderen.eslium.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.minecart.Minecart;
import net.alderen.eslium.Game;
import net.alderen.eslium.util.Render;
import org.junit.jupiter.api.Test;

class PredictionMinecartTest {
    @Test
    void cartIsDrawnUntilItTimesOut() throws Exception {
        Game.join();
        Game.mc.getConnection().pingDebugMonitor.delayTimer.logSample(200);
        Minecart queued = EntityType.MINECART.create(Game.mc.level);
        PredictionMinecart.cartToSpawn.add(queued);
        Game.serverTick();
        // The game's handleAddEntity made the cart from its spawn packet; frames draw it, the level no longer holds it.
        Entity spawned = Game.mc.renderedEntities.get(1);
        assertInstanceOf(Minecart.class, spawned);
        assertNotSame(queued, spawned);
        assertEquals(queued.getId(), spawned.getId());
        assertEquals(List.of(spawned), Render.entities);
        assertNull(Game.mc.level.getEntity(spawned.getId()));

        // 250 ms is past 1 ms (one tick) + 200 ms (ping) + 0 ms (margin), so this server tick
        // times the cart out.
        Thread.sleep(250);
        Game.serverTick();
        assertTrue(Render.entities.isEmpty());
    }
}
