/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real type. */
package org.bukkit;

public class World {
	private final String name;

	public World(String name){
		this.name = name;}

	public String getName(){
		return name;}
}
