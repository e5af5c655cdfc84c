/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Fired before a player's command runs; the message is the whole line, slash included.
 */
public class PlayerCommandPreprocessEvent extends PlayerEvent {
	private final String message;

	public PlayerCommandPreprocessEvent(Player player, String message){
		super(player);
		this.message = message;}

	public String getMessage(){
		return message;}
}
