/* Stand-in for the Bukkit API: what the player events EagleEye handles share. A real server supplies the real class. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
	private final Player player;

	protected PlayerEvent(Player player){
		this.player = player;}

	public Player getPlayer(){
		return player;}
}
