/* Stand-in for the game (Minecraft 26.1). */
package net.minecraft.world.entity;

public enum EquipmentSlot {
}
