/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real type. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Material type;
	private final Location location;

	public Block(Material type, Location location){
		this.type = type;
		this.location = location;}

	public Material getType(){
		return type;}

	public Location getLocation(){
		return location;}
}
