/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name){
		this.name = name;}

	public String getName(){
		return name;}
}
