/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real type. */
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	/**
	 * @return the declared command with that name or alias, else null
	 */
	PluginCommand getPluginCommand(String name);
}
