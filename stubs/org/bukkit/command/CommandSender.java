/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real type. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	/**
	 * Sends each message as its own line.
	 */
	default void sendMessage(String[] messages){
		for(String message : messages)
			sendMessage(message);}

	boolean isOp();
}
