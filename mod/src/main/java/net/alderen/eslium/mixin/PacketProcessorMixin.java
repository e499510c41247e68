/*
 * Brackets each batch of queued incoming packets with PredictionInventory.beforeHandler and
 * afterHandler. The inventory prediction can then adjust the player's state before and after the
 * game applies those packets, whenever Eslium.shouldWork allows it.
 */
package net.alderen.eslium.mixin;

import net.minecraft.network.PacketProcessor;
import net.alderen.eslium.Eslium;
import net.alderen.eslium.handler.PredictionInventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PacketProcessor.class)
public class PacketProcessorMixin {
	@Inject(method = "processQueuedPackets", at = @At("HEAD"))
	private void processQueuedPackets(CallbackInfo ci) {
		if (!Eslium.shouldWork()) return;
		PredictionInventory.beforeHandler();
	}
	@Inject(method = "processQueuedPackets", at = @At("TAIL"))
	private void processQueuedPacketsTAIL(CallbackInfo ci) {
		if (!Eslium.shouldWork()) return;
		PredictionInventory.afterHandler();
	}
}
