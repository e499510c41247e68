/* Stand-in for the game (Minecraft 26.1): a miss unless it is an EntityHitResult. */
package net.minecraft.world.phys;

public class HitResult {
}
