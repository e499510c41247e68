/*
 * Predicts the swap-items-with-offhand action on the client. Only player-action packets with that
 * action pass shouldHandle. handlePacket then exchanges the offhand slot with the last-sent hotbar
 * slot in the newest predicted inventory snapshot. PredictionInventory.onServerTick later shows
 * that change in the open menu.
 */
package net.alderen.eslium.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.alderen.eslium.data.Data;

public class PredictionSwap {

    public static void register(Packet<?> packet) {
        if (shouldHandle(packet))
            Data.sentPackets.add(packet);
    }

    public static boolean shouldHandle(Packet<?> packet) {
        if (packet instanceof ServerboundPlayerActionPacket serverboundPlayerActionPacket
                && serverboundPlayerActionPacket.getAction().equals(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND))
            return true;
        return false;
    }

    public static void onServerTickPacket() {
    }

    public static void handlePacket(Packet<?> packet) {
        if (!shouldHandle(packet)) return;
        Player player = Minecraft.getInstance().player;
        if (!player.isSpectator()) {
            // Edits the newest predicted snapshot, not the live inventory; getLast throws if no
            // snapshot exists yet.
            SimpleInventory inventory = PredictionInventory.inventoryWithPrediction.getLast();
            // Index 40 is the offhand slot in the player inventory. Data.actualSlotId must already
            // hold the last sent hotbar slot rather than -1.
            ItemStack offHandStack = inventory.getItem(40);
            ItemStack mainHandStack = inventory.getItem(Data.actualSlotId);
            inventory.setItem(40, mainHandStack);
            inventory.setItem(Data.actualSlotId, offHandStack);
        }
    }

    public static void onServerTick() {

    }

    public static void timeout(Packet<?> packet) {
    }

    public static void onEquipItem(EquipmentSlot slot, ItemStack oldStack, ItemStack stack, LivingEntity entity) {
    }
}
