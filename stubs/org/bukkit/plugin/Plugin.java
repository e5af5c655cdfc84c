/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real type. */
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
