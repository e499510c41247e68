/*
 * Tests the offhand swap prediction. The swap shows in the hands at the next estimated server
 * tick, before the server's set-slot packets are answered, while inventoryNoPrediction keeps the
 * server's state. Set-slot packets that agree leave the swap in place; packets that keep the old
 * hands roll it back. Spectators see no change. With no slot sent, the slot selected at join is
 * the main hand. The last test drives Swap directly, without the send hook or the tick loop, and
 * checks what it records in Rollback.
 */
package net.alderen.eslium.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.alderen.eslium.Game;
import net.alderen.eslium.util.Rollback;
import org.junit.jupiter.api.Test;

class PredictionSwapTest {
    private static final Item SWORD = new Item("sword");
    private static final Item TOTEM = new Item("totem");

    /**
     * The server gives a sword in hotbar slot 2 (menu slot 38) and a totem in the offhand (45) and,
     * before the next server tick, the player selects slot 2 and presses the swap key.
     */
    private static LocalPlayer joinAndSwap(boolean spectator) {
        LocalPlayer player = Game.join();
        // The flag is set before any packet is sent, so the swap handling already sees a
        // spectator.
        player.spectator = spectator;
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 38, new ItemStack(SWORD, 1)));
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 45, new ItemStack(TOTEM, 1)));
        // The slot choice goes out before the swap, so the swap takes hotbar slot 2. The two
        // set-slot packets are only queued, and a later tick handles them.
        Game.mc.getConnection().send(new ServerboundSetCarriedItemPacket(2));
        Game.mc.getConnection().send(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND));
        return player;
    }

    /**
     * Menu slot 38 is inventory slot 2, in the hotbar, and menu slot 45 is inventory slot 40, the
     * offhand.
     */
    private static void assertHands(Inventory inventory, Item mainHand, Item offHand) {
        assertSame(mainHand, inventory.getItem(2).getItem());
        assertSame(offHand, inventory.getItem(40).getItem());
    }

    @Test
    void swapShowsBeforeTheServerAnswersAndStaysWhenConfirmed() throws Exception {
        LocalPlayer player = joinAndSwap(false);
        // After this tick the hands are swapped locally, but the server-state copy still has the
        // sword in slot 2.
        Game.serverTick();
        assertHands(player.getInventory(), TOTEM, SWORD);
        assertSame(SWORD, PredictionInventory.inventoryNoPrediction.getItem(2).getItem());

        // The server answers with the swapped stacks, the same as the prediction, so the hands
        // stay as they are.
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 38, new ItemStack(TOTEM, 1)));
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 45, new ItemStack(SWORD, 1)));
        Game.serverTick();
        assertHands(player.getInventory(), TOTEM, SWORD);
    }

    @Test
    void serverKeepingTheHandsRollsTheSwapBack() throws Exception {
        LocalPlayer player = joinAndSwap(false);
        Game.serverTick();
        assertHands(player.getInventory(), TOTEM, SWORD);
        // The server sends back the original placement, which undoes the predicted swap.
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 38, new ItemStack(SWORD, 1)));
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 45, new ItemStack(TOTEM, 1)));
        Game.serverTick();
        assertHands(player.getInventory(), SWORD, TOTEM);
    }

    @Test
    void swapBeforeAnySlotIsSentUsesTheSlotHeldAtJoin() throws Exception {
        LocalPlayer player = Game.join();
        // The slot is selected locally and no packet is sent; menu slot 39 is hotbar slot 3.
        player.getInventory().setSelectedSlot(3);
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 39, new ItemStack(SWORD, 1)));
        Game.fromServer(new ClientboundContainerSetSlotPacket(0, 0, 45, new ItemStack(TOTEM, 1)));
        Game.mc.getConnection().send(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND));
        Game.serverTick();
        assertSame(TOTEM, player.getInventory().getItem(3).getItem());
        assertSame(SWORD, player.getInventory().getItem(40).getItem());
    }

    @Test
    void spectatorSwapChangesNothing() throws Exception {
        // For a spectator nothing is swapped, so the hands match the server's packets.
        LocalPlayer player = joinAndSwap(true);
        Game.serverTick();
        assertHands(player.getInventory(), SWORD, TOTEM);
    }

    @Test
    void earlierSwapHandlerSwapsTheHandsWhenCalled() {
        LocalPlayer player = Game.join();
        player.getInventory().setSelectedSlot(2);
        player.getInventory().setItem(2, new ItemStack(SWORD, 1));
        player.getInventory().setItem(40, new ItemStack(TOTEM, 1));
        // Before any slot is sent, the held one is the main hand.
        Swap.handle(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND));
        Swap.serverTickLoop();
        assertHands(player.getInventory(), TOTEM, SWORD);
        assertEquals(2, Rollback.simulatedPackets.size());

        player.getInventory().setItem(5, new ItemStack(TOTEM, 1));
        // The slot packet comes first, so slot 5 is the main hand for this swap. The totem in slot
        // 5 trades with the sword the first swap put in the offhand, leaving the sword in 5 and
        // the totem in 40.
        Swap.handle(new ServerboundSetCarriedItemPacket(5));
        Swap.handle(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND));
        Swap.serverTickLoop();
        assertSame(SWORD, player.getInventory().getItem(5).getItem());
        assertSame(TOTEM, player.getInventory().getItem(40).getItem());
    }
}
