/*
 * Hooks the local player's raycast so that PredictionCrystal's tracked crystals are absent while
 * the hit result is computed. Both ends check the same three-part gate: the mod is active, safe
 * mode is off and crystal prediction is on.
 */
package net.alderen.eslium.mixin.crystal;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.alderen.eslium.Eslium;
import net.alderen.eslium.config.ConfigManager;
import net.alderen.eslium.handler.PredictionCrystal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Simulated crystals are taken out of the level for the duration of the raycast and put back afterwards
@Mixin(LocalPlayer.class)
public class LocalPlayerMixin {

    @Inject(
            method = "raycastHitResult",
            at = @At(value = "HEAD")
    )
    private void raycastHitResultHEAD(float partialTick, Entity cameraEntity, CallbackInfoReturnable<HitResult> cir) {
        // Removal and re-adding stay paired only while the gate gives the same answer at HEAD and
        // at TAIL of one call.
        if (Eslium.shouldWork() && !ConfigManager.getConfig().safeMode && ConfigManager.getConfig().crystal.enabled) PredictionCrystal.deleteExistence();
    }

    @Inject(
            method = "raycastHitResult",
            at = @At(value = "TAIL")
    )
    private void raycastHitResultTAIL(float partialTick, Entity cameraEntity, CallbackInfoReturnable<HitResult> cir) {
        // Re-adding goes through addExistence, which unsets the removed flag that the DISCARDED
        // removal at HEAD left on each crystal.
        if (Eslium.shouldWork() && !ConfigManager.getConfig().safeMode && ConfigManager.getConfig().crystal.enabled) PredictionCrystal.addExistence();
    }
}
