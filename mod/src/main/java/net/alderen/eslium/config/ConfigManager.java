/*
 * Reads the settings once, on first use, from config/eslium.json under the game folder (the
 * working directory); when the file is missing, the defaults are written there.
 */
package net.alderen.eslium.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ConfigManager {
    private static final Path FILE = Path.of("config", "eslium.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    static Config config;

    public static Config getConfig() {
        if (config == null) {
            try {
                if (Files.exists(FILE)) {
                    config = GSON.fromJson(Files.readString(FILE), Config.class);
                } else {
                    config = new Config();
                    Files.createDirectories(FILE.getParent());
                    Files.writeString(FILE, GSON.toJson(config));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
