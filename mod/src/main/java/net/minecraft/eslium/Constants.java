/*
 * Holds fixed project metadata as public static final strings: identity, description, author,
 * links, licence and the supported Minecraft range. Nothing here is computed, and other code reads
 * the values directly.
 */
package net.minecraft.eslium;

/**
 * Centralized project metadata.
 */
public class Constants {

    // ── Identity ──────────────────────────────────────────────────────────────

    public static final String MAVEN_GROUP    = "net.alderen.eslium";
    public static final String MOD_ID         = "eslium";
    public static final String MOD_NAME       = "Eslium";
    public static final String MOD_VERSION    = "4.3";
    public static final String DESCRIPTION    = "Predicts server actions to reduce latency effects";
    public static final String AUTHORS        = "Example Author";
    public static final String HOMEPAGE       = "https://mods.example/project/eslium";
    public static final String MODRINTH       = "https://mods.example/project/eslium";
    public static final String DISCORD        = "https://chat.example/invite/eslium";
    public static final String LICENSE        = "CC-BY-NC 4.0";

    // ── Minecraft ─────────────────────────────────────────────────────────────

    public static final String MINECRAFT_RANGE = ">=26.1 <=26.1.2";
}
