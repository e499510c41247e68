/*
 * Plays the host: run under the stand-in loader (the java agent has applied eslium.mixins.json),
 * it builds the mod's entry classes as NeoForge and Forge do, joins the stand-in world with a
 * sword in hotbar slot 0 and a totem in the offhand, presses the swap key and prints the hands
 * before the server answers and after its set-slot packets arrive.
 */
package example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.alderen.eslium.ForgeEslium;
import net.alderen.eslium.NeoForgeEslium;
import net.neoforged.bus.api.BusBuilder;

public class Host {
    private static final Minecraft minecraft = Minecraft.getInstance();

    public static void main(String[] args) throws InterruptedException {
        new NeoForgeEslium(BusBuilder.builder().build());
        new ForgeEslium();
        LocalPlayer player = minecraft.joinWorld();
        Item sword = new Item("diamond_sword");
        Item totem = new Item("totem_of_undying");

        // The server's first packets: the sword in hotbar slot 0 (menu slot 36), the totem in the offhand (45).
        fromServer(36, sword);
        fromServer(45, totem);
        play(3);
        printHands("joined", player);

        minecraft.getConnection().send(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND));
        play(2);
        printHands("swap key pressed, before the server answers", player);

        fromServer(36, totem);
        fromServer(45, sword);
        play(2);
        printHands("after the server's set-slot packets", player);
    }

    private static void fromServer(int menuSlot, Item item) {
        minecraft.packetProcessor().scheduleIfPossible(minecraft.getConnection(), new ClientboundContainerSetSlotPacket(0, 0, menuSlot, new ItemStack(item, 1)));
    }

    /** Client frames at 20 a second: queued server packets, a tick and a frame each. */
    private static void play(int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            minecraft.runTick(true);
            Thread.sleep(50);
        }
    }

    private static void printHands(String when, LocalPlayer player) {
        System.out.println(when + ": main hand " + player.getInventory().getItem(0) + ", offhand " + player.getInventory().getItem(40));
    }
}
