/*
 * Hides a predicted minecart while the local player's raycast runs, so that the raycast does not
 * see it. This only happens when the mod is active, safe mode is off and minecart prediction is
 * enabled. The HEAD hook removes the minecart and the TAIL hook restores it.
 */
package net.alderen.eslium.mixin.minecart;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.alderen.eslium.Eslium;
import net.alderen.eslium.config.ConfigManager;
import net.alderen.eslium.handler.PredictionMinecart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LocalPlayer.class)
public class LocalPlayerMixin {
    // Predicted minecart is removed for the duration of the raycast and added back afterwards
    @Inject(method = "raycastHitResult", at = @At("HEAD"))
    private void raycastHitResultHEAD(float pPartialTick, Entity pCamera, CallbackInfoReturnable<HitResult> cir) {
        // This guard matches the TAIL hook's guard, so each removal is paired with a restore as
        // long as the config does not change during the raycast.
        if (Eslium.shouldWork() && !ConfigManager.getConfig().safeMode && ConfigManager.getConfig().minecart.enabled)
            PredictionMinecart.deleteExistence();
    }
    /**
     * TAIL runs just before the method's final return, after the hit result has been computed
     * without the minecart.
     */
    @Inject(method = "raycastHitResult", at = @At("TAIL"))
    private void raycastHitResultTAIL(float pPartialTick, Entity pCamera, CallbackInfoReturnable<HitResult> cir) {
        if (Eslium.shouldWork() && !ConfigManager.getConfig().safeMode && ConfigManager.getConfig().minecart.enabled)
            PredictionMinecart.addExistence();
    }
}
