/*
 * Checks that inventory clicks apply at once while inventoryNoPrediction tracks the server's own
 * state. It also checks that disconnecting wipes the predicted entities and both inventory copies,
 * so nothing carries into the next world.
 */
package net.alderen.eslium.handler;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.alderen.eslium.Game;
import net.alderen.eslium.util.Render;
import org.junit.jupiter.api.Test;

class PredictionInventoryTest {
    private static final Item SWORD = new Item("sword");
    private static final Item TOTEM = new Item("totem");

    @Test
    void clickShowsAtOnceAndIsReplayedOnTheServerState() throws Exception {
        LocalPlayer player = Game.join();
        // In the player's menu, slots 9 to 35 map to the same inventory slots, so menu slot 9 is
        // inventory slot 9.
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 9, new ItemStack(SWORD, 1)));
        Game.serverTick();
        // Lands on the server's state alone until the next server tick.
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 10, new ItemStack(TOTEM, 1)));
        Game.mc.runTick(true);
        assertTrue(player.getInventory().getItem(10).isEmpty());

        // The click moves the sword to the cursor at once. The server-state copy holds both the
        // click, with slot 9 emptied, and the totem the live inventory does not show yet.
        player.containerMenu.clicked(9, 0, ContainerInput.PICKUP, player);
        assertSame(SWORD, player.containerMenu.getCarried().getItem());
        assertTrue(player.getInventory().getItem(9).isEmpty());
        assertTrue(PredictionInventory.inventoryNoPrediction.getItem(9).isEmpty());
        assertSame(TOTEM, PredictionInventory.inventoryNoPrediction.getItem(10).getItem());
    }

    @Test
    void disconnectClearsPredictedEntitiesAndTheInventoryState() throws Exception {
        Game.join();
        // A cart queued and one server tick give a render entry and create the server-state copy,
        // so the disconnect below has something to clear.
        PredictionMinecart.cartToSpawn.add(EntityType.MINECART.create(Game.mc.level));
        Game.serverTick();
        assertTrue(!Render.entities.isEmpty() && PredictionInventory.inventoryNoPrediction != null);

        // The flags for disconnect are the same as those Game.join uses to leave the old world.
        Game.mc.disconnect(null, false, false);
        assertTrue(Render.entities.isEmpty() && PredictionInventory.inventoryWithPrediction.isEmpty());
        assertNull(PredictionInventory.inventoryNoPrediction);
    }
}
