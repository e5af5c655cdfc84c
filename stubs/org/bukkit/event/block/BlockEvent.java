/* Stand-in for the Bukkit API: what the block events EagleEye handles share. A real server supplies the real class. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * A block placed or broken by a player; other plugins may cancel it.
 */
public abstract class BlockEvent {
	private final Block block;
	private final Player player;
	private boolean cancelled;

	protected BlockEvent(Block block, Player player){
		this.block = block;
		this.player = player;}

	public Block getBlock(){
		return block;}

	public Player getPlayer(){
		return player;}

	public boolean isCancelled(){
		return cancelled;}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;}
}
