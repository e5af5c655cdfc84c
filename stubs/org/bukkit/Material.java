/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit;

/**
 * The materials EagleEye names, AIR, and a few that runs and tests place, break and hold.
 */
public enum Material {
	AIR, STONE, DIRT, DIAMOND_PICKAXE, CHEST, WOOD_DOOR, LEVER, WOOD_BUTTON, STONE_BUTTON, WORKBENCH,
	ENDER_CHEST, ENCHANTMENT_TABLE, FURNACE, ANVIL, BREWING_STAND
}
