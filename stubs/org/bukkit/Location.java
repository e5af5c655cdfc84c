/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit;

/**
 * A position in a world.
 */
public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;}

	public World getWorld(){
		return world;}

	/**
	 * @return the coordinate of the block this location is in (floored)
	 */
	public int getBlockX(){
		return (int) Math.floor(x);}

	public int getBlockY(){
		return (int) Math.floor(y);}

	public int getBlockZ(){
		return (int) Math.floor(z);}
}
