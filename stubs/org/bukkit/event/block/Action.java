/* Stand-in for the Bukkit API: only what EagleEye and the stand-in server call. A real server supplies the real type. */
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
