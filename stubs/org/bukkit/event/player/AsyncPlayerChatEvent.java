/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	private final boolean async;
	private final String message;

	public AsyncPlayerChatEvent(boolean async, Player player, String message){
		super(player);
		this.async = async;
		this.message = message;}

	public boolean isAsynchronous(){
		return async;}

	public String getMessage(){
		return message;}
}
