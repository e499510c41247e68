/*
 * Holds the predicted entities that MinecraftMixin adds to the level for each frame.
 */
package net.alderen.eslium.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class Render {

	public static List<Entity> entities = new ArrayList<>();

}
