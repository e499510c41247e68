/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.entity.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * Holds only an inventory, its menu and a spectator flag.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public AbstractContainerMenu containerMenu = new InventoryMenu(inventory);
    /** Stands in for the game mode. */
    public boolean spectator;

    protected Player(EntityType<?> type, ClientLevel level) {
        super(type, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isSpectator() {
        return spectator;
    }
}
