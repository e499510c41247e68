package net.alderen.eslium.mixin.crystal;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.alderen.eslium.Eslium;
import net.alderen.eslium.handler.PredictionCrystal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public class ClientPacketListenerMixin {

    /**
     * Runs at TAIL, so the server's entity is already in the level when onPacket looks it up by
     * UUID and matches it with a simulated crystal.
     */
    @Inject(method = "handleAddEntity", at = @At("TAIL"))
    private void handleAddEntityTAIL(ClientboundAddEntityPacket packet, CallbackInfo ci) {
        if (Eslium.shouldWork()) PredictionCrystal.onPacket(packet);
    }
}
