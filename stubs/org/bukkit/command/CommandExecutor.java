/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real type. */
package org.bukkit.command;

public interface CommandExecutor {
	/**
	 * @return false to have the server send the command's usage to the sender
	 */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
