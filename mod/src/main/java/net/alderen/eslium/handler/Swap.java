/*
 * Predicts the result of offhand swaps on the client. handle watches outgoing packets, counting
 * swap-with-offhand actions and keeping the last sent hotbar slot. serverTickLoop then replays the
 * counted swaps on the held and offhand stacks and clears the count. For each hand whose stack
 * changed, it builds a set-slot packet, records it in Rollback with a timestamp, sets Rollback's
 * internal flag and passes the packet to the client's own packet handler. packetSent and
 * actualSlotId are the state these two methods share.
 */
package net.alderen.eslium.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.alderen.eslium.util.Rollback;

public class Swap {
    /**
     * Swap actions sent since the last serverTickLoop, which resets it to 0.
     */
    private static long packetSent = 0;
    /**
     * Stays -1 until a carried-item packet is seen.
     */
    private static int actualSlotId = -1;

    public static void handle(Packet<?> packet) {
        if(packet instanceof ServerboundPlayerActionPacket serverboundPlayerActionPacket){
            if(serverboundPlayerActionPacket.getAction().equals(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND)){
                packetSent++;
            }
        }else if(packet instanceof ServerboundSetCarriedItemPacket serverboundSetCarriedItemPacket){
            actualSlotId = serverboundSetCarriedItemPacket.getSlot();
        }
    }

    public static void clientTickLoop(){
    }

    public static void endClientTickLoop(){
    }

    public static void serverTickLoop(){
        LocalPlayer player = Minecraft.getInstance().player;
        // Until a slot is sent, the main hand is the held one.
        if (actualSlotId == -1) actualSlotId = player.getInventory().getSelectedSlot();

        // Slot 40 is the offhand in the player inventory
        ItemStack oldMainHand = player.getInventory().getItem(actualSlotId);
        ItemStack oldOffHand = player.getInventory().getItem(40);

        ItemStack newMainHand = oldMainHand;
        ItemStack newOffHand = oldOffHand;

        // Replay every swap sent since the last tick
        for(int i = 0; i < packetSent; i++){

            // Spectators are not swapped, yet their counted packets are still cleared below. Swaps
            // cancel in pairs: two swaps leave both hands as they were, so no packet is built.
            if(!player.isSpectator()) {
                ItemStack swap = newOffHand;
                newOffHand = newMainHand;
                newMainHand = swap;
            }
        }

        packetSent = 0;

        if(!ItemStack.matches(oldMainHand, newMainHand)){
            // Inventory menu slots 36-44 are hotbar slots 0-8, so held slot 2 maps to slot 38; the
            // state id is 0.
            ClientboundContainerSetSlotPacket predictionPacket = new ClientboundContainerSetSlotPacket(
                    player.containerMenu.containerId,
                    0,
                    36 + actualSlotId,
                    newMainHand
            );
            Rollback.simulatedPackets.put(predictionPacket, System.nanoTime());
            // Set just before the handler call, which receives this locally built packet.
            Rollback.internalPacket = true;
            Minecraft.getInstance().getConnection().handleContainerSetSlot(predictionPacket);
        }
        if(!ItemStack.matches(oldOffHand, newOffHand)){
            // Slot 45 is the offhand slot in the inventory menu.
            ClientboundContainerSetSlotPacket predictionPacket = new ClientboundContainerSetSlotPacket(
                    player.containerMenu.containerId,
                    0,
                    45,
                    newOffHand
            );
            Rollback.simulatedPackets.put(predictionPacket, System.nanoTime());
            Rollback.internalPacket = true;
            Minecraft.getInstance().getConnection().handleContainerSetSlot(predictionPacket);
        }
    }

    public static void onEquipItem(EquipmentSlot slot, ItemStack oldStack, ItemStack stack, LivingEntity entity) {
    }


}
