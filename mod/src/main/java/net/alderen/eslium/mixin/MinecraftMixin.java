/*
 * Drives the prediction handlers from hooks on the client's frame, tick and disconnect methods.
 * Predicted entities in Render.entities are added to the client level before each frame and
 * removed after it, so they are drawn without staying in the level between frames. Each client
 * tick sets a timestamp half a tick ahead. The first runTick past that timestamp clears it and
 * runs the per-tick hooks, replays the sent packets, then runs the end-of-tick hooks. Disconnect
 * clears the shared prediction state.
 */
package net.alderen.eslium.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.alderen.eslium.Eslium;
import net.alderen.eslium.data.Data;
import net.alderen.eslium.handler.PredictionCrystal;
import net.alderen.eslium.handler.PredictionInventory;
import net.alderen.eslium.handler.PredictionMinecart;
import net.alderen.eslium.handler.PredictionSwap;
import net.alderen.eslium.util.Render;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MinecraftMixin {
	@Inject(method = "renderFrame", at = @At("HEAD"))
	private void renderFrame(boolean advanceGameTime, CallbackInfo ci) {
		if (!Eslium.shouldWork()) return;
		Player player = Minecraft.getInstance().player;
		ClientLevel level = (ClientLevel) player.level();

		// Predicted entities only live in the level while the frame is rendered
		for (Entity entity : Render.entities) {
			// The TAIL hook's removeEntity marks the entity removed, so that flag is cleared here
			// before the entity is added back for this frame.
			entity.unsetRemoved();
			level.addEntity(entity);
		}
	}
	@Inject(method = "renderFrame", at = @At("TAIL"))
	private void renderFrameTAIL(boolean advanceGameTime, CallbackInfo ci) {
		if (!Eslium.shouldWork()) return;
		Player player = Minecraft.getInstance().player;
		ClientLevel level = (ClientLevel) player.level();

		for (Entity entity : Render.entities) {
			// Removes each entity by id with DISCARDED, which marks it removed until the next
			// frame's HEAD hook clears the flag.
			level.removeEntity(entity.getId(), Entity.RemovalReason.DISCARDED);
		}
	}
	@Inject(method = "tick", at = @At("TAIL"))
	private void tick(CallbackInfo callback) {
		if (!Eslium.shouldWork()) return;

		long MSPTnano = Minecraft.getInstance().level.tickRateManager().nanosecondsPerTick();
		// Halving places the simulated server tick midway between client ticks: at 20 ticks per
		// second, 50,000,000 ns becomes 25,000,000 ns, 25 ms after this tick ends.
		MSPTnano /= 2;
		Data.timestampNanoNextServerTick = System.nanoTime() + MSPTnano;
	}
	@Inject(method = "runTick", at = @At("HEAD"))
	private void onRunTick(boolean advanceGameTime, CallbackInfo ci) {
		if (!Eslium.shouldWork()) return;

		// -1 means no simulated tick is pending. It is reset before any handler runs, so the block
		// runs at most once per client tick.
		if (Data.timestampNanoNextServerTick != -1 && System.nanoTime() >= Data.timestampNanoNextServerTick) {
			Data.timestampNanoNextServerTick = -1;

			// Order matters: per-tick packet hooks first (the crystal's is handlePacket(null)),
			// then sent packets replayed in send order, then end-of-tick hooks with Data last.
			Data.onServerTickPacket();
			PredictionSwap.onServerTickPacket();
			PredictionInventory.onServerTickPacket();
			PredictionMinecart.onServerTickPacket();
			PredictionCrystal.handlePacket(null);

			// Each packet goes to every handler in the same order as the hooks above, with Data
			// first.
			for (int i = 0; i < Data.sentPackets.size(); ++i) {
				Packet packet = Data.sentPackets.get(i);
				Data.handlePacket(packet);
				PredictionSwap.handlePacket(packet);
				PredictionInventory.handlePacket(packet);
				PredictionMinecart.handlePacket(packet);
				PredictionCrystal.handlePacket(packet);
			}
			
			PredictionSwap.onServerTick();
			PredictionInventory.onServerTick();
			PredictionMinecart.onServerTick();
			PredictionCrystal.onServerTick();
			// The crystal timeout runs after its end-of-tick hook and before Data.onServerTick,
			// which is kept last.
			PredictionCrystal.timeout();
			Data.onServerTick();
		}
	}
	@Inject(method = "disconnect(Lnet/minecraft/client/gui/screens/Screen;ZZ)V", at = @At("HEAD"))
	private void disconnect(Screen screen, boolean keepResourcePacks, boolean stopSound, CallbackInfo ci) {
		// Runs even when shouldWork is false, so no predicted entities, inventory or sent slot carry
		// into the next session.
		Render.entities.clear();
		PredictionInventory.resetInv();
		Data.actualSlotId = -1;
	}
}
