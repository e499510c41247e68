package net.minecraft.eslium;

/**
 * Mod metadata strings; MINECRAFT_RANGE is a version-range expression whose lower and upper bounds
 * are both inclusive.
 */
public class Constants {

	public static final String MAVEN_GROUP = "net.modauthor.eslium";
	public static final String MOD_ID = "eslium";
	public static final String MOD_NAME = "Eslium";
	public static final String MOD_VERSION = "4.2.1";
	public static final String DESCRIPTION = "Predicts server actions to reduce latency effects";
	public static final String AUTHORS = "ModAuthor";
	public static final String HOMEPAGE = "https://eslium.example/project";
	public static final String MODRINTH = "https://eslium.example/project";
	public static final String DISCORD = "https://chat.example/invite";
	public static final String LICENSE = "CC-BY-NC 4.0";
	public static final String MINECRAFT_RANGE = ">=26.1 <=26.1.2";
}
