/*
 * Runs each inventory click twice. The first run applies the click to the predicted container as
 * usual. The TAIL hook then swaps in the unpredicted container and inventory, replays the same
 * click on them, stores the result as inventoryNoPrediction, and puts the predicted container
 * back. callingClicked marks the replayed call so that it does not snapshot or replay again.
 */
package net.alderen.eslium.mixin.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.alderen.eslium.Eslium;
import net.alderen.eslium.handler.PredictionInventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerMenu.class)
public class AbstractContainerMenuMixin {
	@Inject(method = "clicked", at = @At("HEAD"))
	private void clicked(int slotIndex, int buttonNum, ContainerInput containerInput, Player player, CallbackInfo callback) {
		if (!Eslium.shouldWork()) return;
		// Only the outer click takes the pre-click snapshot. The replayed inner call skips it, so
		// the snapshot the replay needs is not overwritten.
		if (!PredictionInventory.callingClicked)
			PredictionInventory.previousContainerMenu = PredictionInventory.getSimpleContainerMenu(player.containerMenu);
	}
	@Inject(method = "clicked", at = @At("TAIL"))
	private void clickedTAIL(int slotIndex, int buttonNum, ContainerInput containerInput, Player player, CallbackInfo callback) {
		if (!Eslium.shouldWork()) return;
		AbstractContainerMenu abstractContainerMenu = (AbstractContainerMenu)(Object)this;
		// The replayed call ends here. Clearing the flag stops the recursion, so each click is
		// replayed once.
		if (PredictionInventory.callingClicked) {
			PredictionInventory.callingClicked = false;
		} else {
			// Replay the click on the unpredicted state, then restore the simulated one
			PredictionInventory.callingClicked = true;
			PredictionInventory.simulatedContainerMenu = PredictionInventory.getSimpleContainerMenu(player.containerMenu);
			PredictionInventory.replaceContainer(PredictionInventory.previousContainerMenu);
			PredictionInventory.replaceInventory(PredictionInventory.inventoryNoPrediction);
			// Reentrant call on the unpredicted state: its HEAD hook skips the snapshot and its
			// TAIL hook clears callingClicked.
			abstractContainerMenu.clicked(slotIndex, buttonNum, containerInput, player);
			PredictionInventory.inventoryNoPrediction = PredictionInventory.getSimpleInventory(player.getInventory());
			PredictionInventory.replaceContainer(PredictionInventory.simulatedContainerMenu);
		}
	}
}
