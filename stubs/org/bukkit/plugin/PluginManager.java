/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real type. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/**
	 * Has the listener's EventHandler methods called for the events of their parameter type.
	 */
	void registerEvents(Listener listener, Plugin plugin);

	/**
	 * Calls the plugin's onDisable and sends it nothing more.
	 */
	void disablePlugin(Plugin plugin);
}
