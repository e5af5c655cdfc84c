/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {
	public BlockPlaceEvent(Block block, Player player){
		super(block, player);}
}
