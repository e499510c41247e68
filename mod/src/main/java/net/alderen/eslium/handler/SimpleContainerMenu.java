/*
 * Snapshot of an open container menu, holding copies of every item stack so later changes to the
 * menu don't alter it. PredictionInventory.getSimpleContainerMenu creates one and replaceContainer
 * writes it back into the player's open menu. Quickcraft slots are stored as slot indexes, so
 * replaceContainer can look them up again in the target menu.
 */
package net.alderen.eslium.handler;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

class SimpleContainerMenu {

    /**
     * Lists built with Stream.toList are unmodifiable, so the snapshot's contents can be read but
     * not replaced.
     */
    public final List<ItemStack> lastSlots;
    public final List<ItemStack> slots;
    public final List<Integer> dataSlots;

    public ItemStack carried;
    public int stateId;
    public int quickcraftType = -1;
    public int quickcraftStatus;      // QUICKCRAFT_HEADER
    public final Set<Integer> quickcraftSlotsIndices;

    public boolean suppressRemoteUpdates;

    public SimpleContainerMenu(AbstractContainerMenu abstractContainerMenu) {
        this.lastSlots = abstractContainerMenu.lastSlots.stream()
                .map(ItemStack::copy)
                .toList();

        this.slots = abstractContainerMenu.slots.stream()
                .map(slot -> slot.getItem().copy())
                .toList();

        // Stores the integer values of the menu's data slots, written back in the same order.
        this.dataSlots = abstractContainerMenu.dataSlots.stream()
                .map(slot -> slot.get())
                .toList();

        this.carried = abstractContainerMenu.getCarried().copy();
        this.stateId = abstractContainerMenu.stateId;

        this.quickcraftType = abstractContainerMenu.quickcraftType;
        this.quickcraftStatus = abstractContainerMenu.quickcraftStatus;

        // Collected into a set, so the order of the quickcraft slots is not kept; replaceContainer
        // re-adds them in the set's iteration order.
        this.quickcraftSlotsIndices = abstractContainerMenu.quickcraftSlots.stream()
                .map(slot -> slot.index)
                .collect(Collectors.toSet());

        this.suppressRemoteUpdates = abstractContainerMenu.suppressRemoteUpdates;
    }
}
