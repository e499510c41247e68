package net.alderen.eslium.mixin;

import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.network.protocol.Packet;
import net.alderen.eslium.Eslium;
import net.alderen.eslium.data.Data;
import net.alderen.eslium.handler.PredictionCrystal;
import net.alderen.eslium.handler.PredictionInventory;
import net.alderen.eslium.handler.PredictionMinecart;
import net.alderen.eslium.handler.PredictionSwap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientCommonPacketListenerImpl.class)
public class ClientCommonPacketListenerImplMixin {
	/**
	 * Every packet the client sends passes here; each handler keeps the ones it replays at the
	 * next estimated server tick, in the order the tick loop calls them.
	 */
	@Inject(method = "send(Lnet/minecraft/network/protocol/Packet;)V", at = @At("HEAD"))
	private void send(Packet<?> packet, CallbackInfo ci) {
		if (!Eslium.shouldWork()) return;
		Data.register(packet);
		PredictionSwap.register(packet);
		PredictionInventory.register(packet);
		PredictionMinecart.register(packet);
		PredictionCrystal.register(packet);
	}
}
