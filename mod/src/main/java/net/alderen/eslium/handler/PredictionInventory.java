/*
 * Keeps snapshots of the player inventory so item changes can be shown before the server confirms
 * them. inventoryWithPrediction is a list of predicted states, oldest first: updateInv appends one
 * for each server-tick packet, and PredictionSwap edits the newest. inventoryNoPrediction is the
 * state produced by the unpredicted handler path. On each server-tick packet, predicted states
 * older than the first one matching the unpredicted state are dropped, or the live inventory is
 * rebuilt when none match. The before/after handler pairs swap a snapshot into the live inventory
 * and then restore it, so each before call must be followed by its matching after call.
 */
package net.alderen.eslium.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class PredictionInventory {

    /**
     * Live inventory saved by a before call so the matching after call can put it back.
     */
    public static SimpleInventory tempInventory = null;
    /**
     * Copy of the live inventory at the last updateInv; onServerTick compares against it to find
     * the slots that changed.
     */
    public static SimpleInventory inventoryStartTick = null;
    /**
     * State produced by the handler run against unpredicted data (set in afterHandler), or the
     * first snapshot after a reset.
     */
    public static SimpleInventory inventoryNoPrediction = null;
    /**
     * getLast is called on this list in several places and throws on an empty list, so updateInv
     * must have run since the last reset.
     */
    public static List<SimpleInventory> inventoryWithPrediction = new ArrayList<>();

    public static boolean callingClicked = false;


    public static SimpleContainerMenu previousContainerMenu;
    public static SimpleContainerMenu simulatedContainerMenu;


    public static void register(Packet<?> packet) {
    }

    public static boolean shouldHandle(Packet<?> packet) {
        return false;
    }

    public static void onServerTickPacket() {
        // Appends the current live inventory as the newest predicted state before the comparison.
        updateInv();
        // With no match, index stays 0 and nothing is trimmed; the resync below then replaces the
        // whole list anyway.
        boolean desynced = true;
        int index = 0;
        for (int i = 0; i < inventoryWithPrediction.size(); i++) {
            if (sameInventory(inventoryWithPrediction.get(i), inventoryNoPrediction)) {
                desynced = false;
                index = i;
                break;
            }
        }
        // Example: three states with the match at index 2 leaves one state, the matching one.
        // Entries are dropped up to the first match only.
        inventoryWithPrediction.subList(0, index).clear();
        if (desynced) {
            // No predicted state matches the server state: rebuild the inventory from it.
            resyncInventory(inventoryNoPrediction);
        }
    }

    public static void handlePacket(Packet<?> packet) {
        if (!shouldHandle(packet)) return;
    }

    /**
     * Pushes predicted slot changes into the open menu. Each inventory slot whose newest predicted
     * stack differs from inventoryStartTick becomes a set-slot packet for the matching menu slot,
     * which is fed to the client's own packet handler as if the server had sent it. Slots that the
     * open menu does not contain are skipped.
     */
    public static void onServerTick() {
        Player player = Minecraft.getInstance().player;
        SimpleInventory inventory = inventoryWithPrediction.getLast();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack previousStack = inventoryStartTick.getItem(i);
            ItemStack simulatedStack = inventory.getItem(i);
            OptionalInt convertedSlot = player.containerMenu.findSlot(player.getInventory(), i);
            if (convertedSlot.isPresent() && simulatedStack != null && previousStack != null) {
                if (!ItemStack.matches(simulatedStack, previousStack)) {
                    ClientboundContainerSetSlotPacket predictionPacket = new ClientboundContainerSetSlotPacket(player.containerMenu.containerId, 0, convertedSlot.getAsInt(), simulatedStack);
                    Minecraft.getInstance().getConnection().handleContainerSetSlot(predictionPacket);
                }
            }
        }
    }

    public static void timeout(Packet<?> packet) {
    }

    /**
     * Compares slot by slot over inv1's size and stops at the first mismatch, so inv2 needs at
     * least that many slots.
     */
    public static boolean sameInventory(SimpleInventory inv1, SimpleInventory inv2) {
        for (int i = 0; i < inv1.getContainerSize(); i++) {
            if (!ItemStack.matches(inv1.getItem(i), inv2.getItem(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Initialises the snapshots on first use. It then puts the unpredicted state into the live
     * inventory and keeps the displaced live one in tempInventory for afterHandler.
     */
    public static void beforeHandler() {
        if (inventoryNoPrediction == null) {
            resetInv();
            updateInv();
        }
        tempInventory = replaceInventory(inventoryNoPrediction);
    }

    /**
     * Records what the handler left in the live inventory as the new unpredicted state, then
     * restores the inventory saved by beforeHandler.
     */
    public static void afterHandler() {
        Player player = Minecraft.getInstance().player;
        inventoryNoPrediction = new SimpleInventory(player.getInventory());
        replaceInventory(tempInventory);
    }

    /**
     * Puts the newest predicted state into the live inventory and saves the displaced one for
     * afterIgnoreHandler.
     */
    public static void beforeIgnoreHandler() {
        if (inventoryWithPrediction.getLast() == null) {
            resetInv();
            updateInv();
        }
        tempInventory = replaceInventory(inventoryWithPrediction.getLast());
    }

    public static void afterIgnoreHandler() {
        replaceInventory(tempInventory);
    }


    /**
     * Only slots that differ are rewritten, with copies so the snapshot and the live stacks stay
     * independent. Every snapshot is then discarded and reseeded from the resynced inventory.
     */
    public static void resyncInventory(SimpleInventory inventory) {
        Player player = Minecraft.getInstance().player;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!ItemStack.matches(inventory.getItem(i), player.getInventory().getItem(i))) {
                player.getInventory().setItem(i, inventory.getItem(i).copy());
            }
        }
        resetInv();
        updateInv();
    }

    /**
     * Takes a snapshot of the live inventory before overwriting it and returns it so callers can
     * restore it later. A null argument changes nothing and returns null.
     */
    public static SimpleInventory replaceInventory(SimpleInventory inventory) {
        if (inventory == null) return null;
        Player player = Minecraft.getInstance().player;
        SimpleInventory oldInv = new SimpleInventory(player.getInventory());
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            player.getInventory().setItem(i, inventory.getItem(i).copy());
        }
        return oldInv;
    }


    /**
     * Writes a snapshot back into the player's open menu. Each list is written only up to the
     * shorter of the two sizes, so a snapshot from a smaller or larger menu never indexes past the
     * live one. Quickcraft slots are looked up again by index, and out-of-range indexes are
     * skipped.
     */
    public static void replaceContainer(SimpleContainerMenu simpleContainerMenu) {
        Player player = Minecraft.getInstance().player;
        AbstractContainerMenu abstractContainerMenu = player.containerMenu;

        // Restore lastSlots (ItemStacks copied)
        for (int i = 0; i < simpleContainerMenu.lastSlots.size(); i++) {
            if (i < abstractContainerMenu.lastSlots.size()) {
                abstractContainerMenu.lastSlots.set(i, simpleContainerMenu.lastSlots.get(i).copy());
            }
        }

        // Restore slots (actual slot items)
        for (int i = 0; i < simpleContainerMenu.slots.size(); i++) {
            if (i < abstractContainerMenu.slots.size()) {
                abstractContainerMenu.slots.get(i).set(simpleContainerMenu.slots.get(i).copy());
            }
        }

        // Restore dataSlots
        for (int i = 0; i < simpleContainerMenu.dataSlots.size(); i++) {
            if (i < abstractContainerMenu.dataSlots.size()) {
                abstractContainerMenu.dataSlots.get(i).set(simpleContainerMenu.dataSlots.get(i));
            }
        }

        // Restore carried item
        abstractContainerMenu.setCarried(simpleContainerMenu.carried.copy());

        // Restore misc fields
        abstractContainerMenu.stateId = simpleContainerMenu.stateId;
        abstractContainerMenu.quickcraftType = simpleContainerMenu.quickcraftType;
        abstractContainerMenu.quickcraftStatus = simpleContainerMenu.quickcraftStatus;

        // Rebuild quickcraftSlots
        abstractContainerMenu.quickcraftSlots.clear();
        for (Integer idx : simpleContainerMenu.quickcraftSlotsIndices) {
            if (idx >= 0 && idx < abstractContainerMenu.slots.size()) {
                abstractContainerMenu.quickcraftSlots.add(abstractContainerMenu.getSlot(idx));
            }
        }

        abstractContainerMenu.suppressRemoteUpdates = simpleContainerMenu.suppressRemoteUpdates;
    }

    /**
     * inventoryNoPrediction is set only when it is null; otherwise it keeps the value from
     * afterHandler. inventoryStartTick always moves to the current live inventory.
     */
    public static void updateInv() {
        Player player = Minecraft.getInstance().player;
        if (inventoryNoPrediction == null) {
            inventoryNoPrediction = new SimpleInventory(player.getInventory());
        }
        inventoryWithPrediction.add(new SimpleInventory(player.getInventory()));
        inventoryStartTick = new SimpleInventory(player.getInventory());
    }

    /**
     * Drops every snapshot; the next updateInv reseeds both the unpredicted and the predicted
     * state from the live inventory.
     */
    public static void resetInv() {
        tempInventory = null;
        inventoryStartTick = null;
        inventoryNoPrediction = null;
        inventoryWithPrediction = new ArrayList<>();
    }

    public static SimpleInventory getSimpleInventory(Inventory inventory) {
        return new SimpleInventory(inventory);
    }

    public static SimpleContainerMenu getSimpleContainerMenu(AbstractContainerMenu abstractContainerMenu) {
        return new SimpleContainerMenu(abstractContainerMenu);
    }
}
