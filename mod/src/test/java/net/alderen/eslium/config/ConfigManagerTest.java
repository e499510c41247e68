/*
 * Tests the settings file round trip and the enabled switch. The static cache ConfigManager.config
 * is shared by every test, so each test nulls it to make getConfig read the disk again. The
 * cleanup also deletes the file, so the next read writes fresh defaults and no test inherits
 * another's settings.
 */
package net.alderen.eslium.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.minecart.Minecart;
import net.alderen.eslium.Game;
import net.alderen.eslium.data.Data;
import net.alderen.eslium.handler.PredictionInventory;
import net.alderen.eslium.handler.PredictionMinecart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    private static final Path FILE = Path.of("config", "eslium.json");

    /**
     * The cart is cleared here because the disabled test leaves it queued on purpose, and a later
     * serverTick would otherwise spawn it.
     */
    @AfterEach
    void backToDefaults() throws Exception {
        Files.deleteIfExists(FILE);
        ConfigManager.config = null;
        PredictionMinecart.cartToSpawn.clear();
    }

    @Test
    void writesTheDefaultsWhenMissingAndReadsTheFile() throws Exception {
        // With no file and no cache, getConfig must take the branch that writes the defaults.
        Files.deleteIfExists(FILE);
        ConfigManager.config = null;
        assertTrue(ConfigManager.getConfig().enabled);
        JsonObject written = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertTrue(written.get("enabled").getAsBoolean());
        assertEquals(1, written.get("version").getAsInt());

        // Gson builds Config through its no-argument constructor, so fields the file leaves out,
        // such as minecart, keep their defaults; the last assertion checks this.
        Files.writeString(FILE, "{\"enabled\": false, \"latencyMargin\": 30, \"safeMode\": true, \"crystal\": {\"enabled\": false}}");
        // Without this reset, getConfig would return the earlier object and never read the new
        // file.
        ConfigManager.config = null;
        Config config = ConfigManager.getConfig();
        assertFalse(config.enabled);
        assertEquals(30, config.latencyMargin);
        assertTrue(config.safeMode);
        assertFalse(config.crystal.enabled);
        assertTrue(config.minecart.enabled);
    }

    @Test
    void disabledStopsEveryHook() throws Exception {
        LocalPlayer player = Game.join();
        // shouldWork reads the cached object on every call, so this flag takes effect right away
        // and needs no reload.
        ConfigManager.getConfig().enabled = false;
        Minecart cart = EntityType.MINECART.create(Game.mc.level);
        PredictionMinecart.cartToSpawn.add(cart);
        // The send hook returns before Data.register, so nothing is recorded. The tick leaves the
        // cart queued and unspawned, only the player is drawn, and no inventory copy is made.
        Game.mc.getConnection().send(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND));
        Game.serverTick();
        assertEquals(List.of(player), Game.mc.renderedEntities);
        assertEquals(List.of(cart), PredictionMinecart.cartToSpawn);
        assertTrue(Data.sentPackets.isEmpty());
        assertNull(PredictionInventory.inventoryNoPrediction);
    }
}
