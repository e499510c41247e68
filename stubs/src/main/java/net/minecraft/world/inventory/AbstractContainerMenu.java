/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    public final List<ItemStack> lastSlots = new ArrayList<>();
    public final List<DataSlot> dataSlots = new ArrayList<>();
    public int stateId;
    public int quickcraftType = -1;
    public int quickcraftStatus;
    public final Set<Slot> quickcraftSlots = new HashSet<>();
    public boolean suppressRemoteUpdates;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected void addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public OptionalInt findSlot(Container container, int slotIndex) {
        for (Slot slot : slots) {
            if (slot.container == container && slot.getContainerSlot() == slotIndex) return OptionalInt.of(slot.index);
        }
        return OptionalInt.empty();
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /** A plain pick-up: the carried stack and the slot's stack change places. */
    public void clicked(int slotIndex, int buttonNum, ContainerInput containerInput, Player player) {
        // buttonNum, containerInput and player are ignored, and stacks are never merged or split
        // as in the game's menu.
        Slot slot = getSlot(slotIndex);
        ItemStack taken = slot.getItem();
        slot.set(carried);
        carried = taken;
    }
}
