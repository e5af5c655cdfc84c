/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit.event.server;

/**
 * Fired before a console command runs; the command is the line as typed, without a slash.
 */
public class ServerCommandEvent {
	private final String command;

	public ServerCommandEvent(String command){
		this.command = command;}

	public String getCommand(){
		return command;}
}
