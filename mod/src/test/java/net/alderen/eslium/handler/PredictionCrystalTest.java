/*
 * Follows a predicted end crystal from spawn to end. spawnCrystal joins a fresh world at 1000
 * ticks a second and logs a 200 ms ping. It queues a crystal, runs to the next estimated server
 * tick, and checks that the very same object is in the level. The tests then confirm it with a
 * server spawn, let it expire, or raycast past it.
 */
package net.alderen.eslium.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.alderen.eslium.Game;
import net.alderen.eslium.config.ConfigManager;
import org.junit.jupiter.api.Test;

class PredictionCrystalTest {
    /** A crystal queued at x, spawned at the next server tick, with 200 ms of ping. */
    private static EndCrystal spawnCrystal(double x) throws Exception {
        Game.join();
        // With one 200 ms sample the average latency is 200, so the deadline is 1 ms (one tick) +
        // 200 ms + 0 ms (default margin), about 201 ms after spawn.
        Game.mc.getConnection().pingDebugMonitor.delayTimer.logSample(200);
        EndCrystal crystal = EntityType.END_CRYSTAL.create(Game.mc.level);
        crystal.setPos(x, 0, 0);
        PredictionCrystal.crystalToSpawn.add(crystal);
        Game.serverTick();
        assertSame(crystal, Game.mc.level.getEntity(crystal.getId()));
        return crystal;
    }

    @Test
    void serverSpawnReplacesTheCrystalAndKeepsItsTime() throws Exception {
        EndCrystal crystal = spawnCrystal(10);
        // This is set on the simulated crystal only; the server's crystal must end with the same
        // value.
        crystal.time = 17;
        int serverId = 1_000_000;
        // Only the id and the random UUID differ from the simulated crystal; the type, position
        // x=10 and zero rotations agree.
        Game.fromServer(new ClientboundAddEntityPacket(serverId, UUID.randomUUID(), 10, 0, 0, 0, 0, EntityType.END_CRYSTAL, 0, Vec3.ZERO, 0));
        // This one tick handles the queued packet; the TAIL hook then finds the new entity by UUID
        // and matches it.
        Game.mc.runTick(true);
        ClientLevel level = Game.mc.level;
        assertNull(level.getEntity(crystal.getId()));
        assertEquals(17, ((EndCrystal) level.getEntity(serverId)).time);
    }

    @Test
    void unconfirmedCrystalExpiresAfterATickAndThePing() throws Exception {
        EndCrystal crystal = spawnCrystal(10);
        // Only about 2 ms have passed, far below the 201 ms deadline, so the crystal survives this
        // tick.
        Game.serverTick();
        assertSame(crystal, Game.mc.level.getEntity(crystal.getId()));
        // 250 ms is past the 201 ms deadline, so the next server tick removes it.
        Thread.sleep(250);
        Game.serverTick();
        assertNull(Game.mc.level.getEntity(crystal.getId()));
    }

    @Test
    void raycastMissesSimulatedCrystalsUnlessInSafeMode() throws Exception {
        EndCrystal crystal = spawnCrystal(1);
        // This tick runs the raycast. The simulated crystal is out of the level for it, then put
        // back unremoved, as the next asserts show.
        Game.mc.tick();
        assertFalse(Game.mc.hitResult instanceof EntityHitResult);
        assertSame(crystal, Game.mc.level.getEntity(crystal.getId()));
        assertFalse(crystal.isRemoved());

        ConfigManager.getConfig().safeMode = true;
        Game.mc.tick();
        // The setting is restored at once because the config object is shared by every later test.
        ConfigManager.getConfig().safeMode = false;
        assertSame(crystal, assertInstanceOf(EntityHitResult.class, Game.mc.hitResult).getEntity());
    }
}
