/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/** 41 slots: 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand. */
public class Inventory extends SimpleContainer {
    /** The held hotbar slot. */
    private int selected;

    public Inventory() {
        super(41);
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        selected = slot;
    }
}
