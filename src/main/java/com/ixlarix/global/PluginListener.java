package com.ixlarix.global;

import com.ixlarix.logtools.LogsWriter;
import com.ixlarix.utils.Translater;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Forwards each player and console action to the LogsWriter taken from EagleEye when this listener
 * is built. It must therefore be constructed after EagleEye has created its writer.
 */
public final class PluginListener implements Listener {
	//shortcuts
	private LogsWriter writer = EagleEye.getInstance().getLogsWriter();
	/**
	 * Returns the Date with the format: [dd/MM/yy | H:m:s ' S]
	 * @return Date in string
	 */
	public static String getDate() {
		Date d = new Date(System.currentTimeMillis());
		// H, m, s and S are not zero-padded. Hour 9, minute 5, second 3 and millisecond 7 render
		// as "9:5:3 ' 7".
		SimpleDateFormat sdf = new SimpleDateFormat("[dd/MM/yy | H:m:s" + " ''" +" S]");//'' prints a single quote before the milliseconds
		return sdf.format(d);}
	/**
	 * USE BLOCKs .log file
	 * @param e the event normally thrown on block use (block place too...)
	 */
	@EventHandler
	public void onPlayerUse(PlayerInteractEvent e){
		Player player = e.getPlayer();
		Block b = e.getClickedBlock();
		//No block is clicked when the player clicks in the air
		Material ma = b != null ? b.getType() : null;
		World w = player.getWorld();
		// When the click is in the air, the player's own location is logged instead.
		Location click_loc = b != null ? b.getLocation() : player.getLocation();
		ItemStack item = player.getItemInHand();
			// Right clicks on the listed containers and switches go to the block-use log. Every
			// other right click, on a block or in the air, goes to the item-use log. Left clicks
			// and physical actions are not logged.
			if(e.getAction() == Action.RIGHT_CLICK_BLOCK  && (
			ma == Material.CHEST		  ||  ma == Material.WOOD_DOOR   ||
			ma == Material.LEVER		  ||  ma == Material.WOOD_BUTTON || 
			ma == Material.STONE_BUTTON   ||  ma == Material.WORKBENCH   || 
			ma == Material.ENDER_CHEST    ||  ma == Material.ENCHANTMENT_TABLE
			|| ma == Material.FURNACE     ||  ma == Material.ANVIL       || 
			ma == Material.BREWING_STAND  ))
			{
				writer.logBlockUse(getDate(), player, b, w);
			}else if(e.getAction() == Action.RIGHT_CLICK_BLOCK   || e.getAction() == Action.RIGHT_CLICK_AIR){
				writer.logItemUse(getDate(), player, item, click_loc, w);
			}
	}
	
	/**
	 * Logs the connection and tells the ops about available updates
	 * @param e the event normally thrown on a player connection event
	 */
	@EventHandler
	public void onPlayerConnect(PlayerJoinEvent e){
		Player player = e.getPlayer();
		World w = player.getWorld();
		EagleEye ee = EagleEye.getInstance();
	    writer.logConnection(getDate(), player, w);
		// Only operators are told, and only when MAJ found a newer version at startup.
		if(player.isOp() && ee.is_update_available()){
			try{
				player.sendMessage(ChatColor.DARK_AQUA+ "----------[EagleEye - Updater]----------");
				player.sendMessage(ChatColor.DARK_AQUA+Translater.translateByID(EagleEye.LANG_NEW_VERSION_AVAILABLE));
				player.sendMessage(ChatColor.DARK_AQUA+ "Download it here: "+ee.getUpdateLink());
				player.sendMessage(ChatColor.DARK_AQUA+ "----------------------------------------");
			}catch(Exception e1){e1.printStackTrace();}
		}
		if("christmas".equals(ee.getParty())){
			// Matches only a language of exactly "fr", ignoring case. The default "EN/US" gets the
			// English message.
			if(ee.getConfig().getString("language").equalsIgnoreCase("fr"))
				player.sendMessage(ChatColor.RED+"[EagleEye]"+"Joyeux Noël de la part de NovaCraft !");
			else player.sendMessage(ChatColor.RED+"[EagleEye]"+"NovaCraft wish you a merry christmas !");
		}else if("new year".equals(ee.getParty())){
			if(ee.getConfig().getString("language").equalsIgnoreCase("fr"))
				player.sendMessage(ChatColor.AQUA+"[EagleEye]"+"NovaCraft te souhaite une TRES bonne année ;)");
			else player.sendMessage(ChatColor.AQUA+"[EagleEye]"+"NovaCraft wish you a VERY happy new year ;)");
		}
	}
	
	/**
	 * Logs the disconnection
	 * @param e the event fired when a player leave the server
	 */
	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent e){
		Player player = e.getPlayer();
		World w = player.getWorld();
		writer.logDisconnection(getDate(), player, w);
	}
	
	/**
	 * USE A KICK .log file
	 * @param e the event fired when a player is kicked
	 */
	@EventHandler
	public void onPlayerKicked(PlayerKickEvent e){
		Player player = e.getPlayer();
		World w = player.getWorld();
		writer.logKick(getDate(), player, w);
	}
	/**
	 * USE A PLAYER CHAT/LOGS .log FILE
	 * @param e the event fired when a player chat
	 */
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		// True when the chat event was fired synchronously rather than from the asynchronous chat
		// thread.
		boolean modified = !e.isAsynchronous();
		Player player = e.getPlayer();
		String msg = e.getMessage();
		writer.logPlayerChat(getDate(), player, msg, modified);
	}
	
	/**
	 * USE COMMANDs LOG FILE
	 * @param e the event fired when a player execute a command
	 */
	@EventHandler
	public void onPlayerDoCommand(PlayerCommandPreprocessEvent e){
		String player = e.getPlayer().getName();
		String cmd = e.getMessage();
		// The first space-separated token without its slash is taken as the command name, so
		// "/ea-update true" gives "ea-update".
		String cmdName = cmd.split(" ")[0].substring(1);
		Server serv = EagleEye.getInstance().getServer();
		String plugin;
		try{
			// getPluginCommand returns null for names that are not plugin commands. The resulting
			// NullPointerException is turned into a fallback label.
			plugin = serv.getPluginCommand(cmdName).getPlugin().getName();
		}catch(NullPointerException err){
			plugin="unknown, maybe server cmd";}
		writer.logPlayerCommandExecution(getDate(), player, cmd, plugin);
	}
	/**
	 * Same lookup as the player handler. Console input has no player, so only the command and the
	 * owning plugin are logged.
	 */
	@EventHandler
	public void onConsoleDoCommand(ServerCommandEvent e){
		String cmd = e.getCommand();
		String cmdName = cmd.split(" ")[0];
		Server serv = EagleEye.getInstance().getServer();
		String plugin;
		try{
			plugin = serv.getPluginCommand(cmdName).getPlugin().getName();
		}catch(NullPointerException err){
			plugin="unknown, maybe server cmd";}
		writer.logConsoleCommandExecution(getDate(), cmd, plugin);
	}
	
	/*USE BLOCKS .log file
	 * @param e the event fired when a player place a block
	 */
	@EventHandler
	public void onPlayerPlace(BlockPlaceEvent e){
		// Placements cancelled by earlier handlers are not logged.
		if(!e.isCancelled()){
		Player player = e.getPlayer();
		Block block = e.getBlock();
		World w = player.getWorld();
		writer.logBlockPlacement(getDate(), player, block, w);
		}
	}
	/**
	 * @param e The event fired when a player break a block
	 */
	@EventHandler
	public void onPlayerBreak(BlockBreakEvent e){
		if(!e.isCancelled()){
			Player player = e.getPlayer();
			Block block = e.getBlock();
			World w =player.getWorld();
			// The tool is read from the player's hand at the moment of the break.
			ItemStack used_tool = player.getItemInHand();
			writer.logBlockDestruction(getDate(), player, block, used_tool, w);
		}
	}
}
