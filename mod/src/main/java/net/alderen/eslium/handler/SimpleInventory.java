package net.alderen.eslium.handler;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Copy of an Inventory's stacks. Stacks are copied when captured, so later edits to the player's
 * inventory do not leak in.
 */
public class SimpleInventory {
    private final ItemStack[] items;

    public SimpleInventory(Inventory inventory) {
        items = new ItemStack[inventory.getContainerSize()];
        for (int i = 0; i < items.length; i++) {
            items[i] = inventory.getItem(i).copy();
        }
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
