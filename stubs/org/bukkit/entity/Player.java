/* Stand-in for the Bukkit API: only what EagleEye and the stand-in server call. A real server supplies the real type. */
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * A connected player. What is sent to the player is printed with the player's name.
 */
public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final InetSocketAddress address;
	private Location location;
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public Player(String name, boolean op, InetSocketAddress address, Location location){
		this.name = name;
		this.op = op;
		this.address = address;
		this.location = location;}

	public String getName(){
		return name;}

	@Override
	public boolean isOp(){
		return op;}

	@Override
	public void sendMessage(String message){
		System.out.println("(to " + name + ") " + message);}

	public InetSocketAddress getAddress(){
		return address;}

	public Location getLocation(){
		return location;}

	public World getWorld(){
		return location.getWorld();}

	public void teleport(Location location){
		this.location = location;}

	/**
	 * @return what the player holds, an AIR stack when the hand is empty
	 */
	public ItemStack getItemInHand(){
		return itemInHand;}

	public void setItemInHand(ItemStack item){
		itemInHand = item;}
}
