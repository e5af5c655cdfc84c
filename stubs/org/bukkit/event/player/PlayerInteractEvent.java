/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final Block clickedBlock;

	/**
	 * @param clickedBlock null for a click in the air
	 */
	public PlayerInteractEvent(Player player, Action action, Block clickedBlock){
		super(player);
		this.action = action;
		this.clickedBlock = clickedBlock;}

	public Action getAction(){
		return action;}

	public Block getClickedBlock(){
		return clickedBlock;}
}
