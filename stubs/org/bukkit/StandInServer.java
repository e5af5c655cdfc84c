/*
 * Stand-in for the Bukkit server (a test host, not a real server): it loads the plugin whose
 * plugin.yml is on the classpath, hands it its description, logger, server and commands, enables
 * it, then reads console commands and player actions from standard input until the input ends or
 * "stop". The input syntax is listed in README.md.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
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
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final World world = new World("world");
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final CommandSender console = new CommandSender(){
		public void sendMessage(String message){
			System.out.println("(to CONSOLE) " + message);}
		public boolean isOp(){
			return true;}};
	private JavaPlugin plugin;
	private boolean enabled;

	public static void main(String[] args) throws Exception{
		StandInServer server = new StandInServer();
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && server.handle(line));
		server.disablePlugin(server.plugin);
	}

	/**
	 * Loads the plugin declared by plugin.yml and calls its onEnable.
	 */
	@SuppressWarnings("unchecked")
	public void start() throws Exception{
		new File("plugins").mkdir();
		Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		final String name = (String) yml.get("name");
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler(){
			public void publish(LogRecord record){
				System.out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());}
			public void flush(){}
			public void close(){}});
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), logger);
		for(Map.Entry<String, Map<String, Object>> declared : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()){
			List<String> aliases = (List<String>) declared.getValue().getOrDefault("aliases", Collections.emptyList());
			PluginCommand command = new PluginCommand(declared.getKey(), (String) declared.getValue().get("usage"), plugin);
			commands.put(declared.getKey().toLowerCase(), command);
			for(String alias : aliases)
				commands.put(alias.toLowerCase(), command);}
		enabled = true;
		try{
			plugin.onEnable();
		}catch(Throwable t){
			log("Error occurred while enabling " + name, t);
			disablePlugin(plugin);}
	}

	/**
	 * Runs one line of input.
	 * @return false for "stop"
	 */
	public boolean handle(String line){
		String text = line.trim();
		String[] words = text.split(" +");
		Player player = players.get(words.length > 1 ? words[1] : "");
		try{
			switch(words[0]){
			case "stop":
				return false;
			case "join":
				String address = words[2];
				int colon = address.lastIndexOf(':');
				player = new Player(words[1], words.length > 3 && words[3].equals("op"), new InetSocketAddress(address.substring(0, colon),
						Integer.parseInt(address.substring(colon + 1))), new Location(world, 0, 64, 0));
				players.put(words[1], player);
				callEvent(new PlayerJoinEvent(player));
				break;
			case "quit":
				callEvent(new PlayerQuitEvent(players.remove(words[1])));
				break;
			case "kick":
				callEvent(new PlayerKickEvent(players.remove(words[1])));
				break;
			case "chat":
				callEvent(new AsyncPlayerChatEvent(true, player, text.split(" +", 3)[2]));
				break;
			case "cmd":
				String message = text.split(" +", 3)[2];
				callEvent(new PlayerCommandPreprocessEvent(player, message));
				dispatch(player, message.substring(1));
				break;
			case "place":
				callEvent(new BlockPlaceEvent(block(words), player));
				break;
			case "break":
				callEvent(new BlockBreakEvent(block(words), player));
				break;
			case "right":
			case "left":
				Block block = words.length > 2 ? block(words) : null;
				Action action = words[0].equals("right") ? (block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK)
						: (block == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK);
				callEvent(new PlayerInteractEvent(player, action, block));
				break;
			case "hold":
				player.setItemInHand(new ItemStack(Material.valueOf(words[2])));
				break;
			case "move":
				player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				break;
			default:
				callEvent(new ServerCommandEvent(text));
				dispatch(console, text);}
		}catch(RuntimeException e){
			log("Can't run \"" + line + "\"", e);}
		return true;
	}

	/**
	 * @param words action, player, material, x, y, z
	 */
	private Block block(String[] words){
		return new Block(Material.valueOf(words[2]), new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]),
				Double.parseDouble(words[5])));
	}

	/**
	 * Runs a command line (without its slash) by its executor, sending the usage when it returns false.
	 */
	private void dispatch(CommandSender sender, String line){
		String[] words = line.split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if(command == null || !enabled){
			sender.sendMessage("Unknown command");
			return;}
		if(!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
	}

	/**
	 * Calls each registered EventHandler method whose parameter takes this event.
	 */
	public void callEvent(Object event){
		for(Listener listener : listeners)
			for(Method method : listener.getClass().getMethods())
				if(enabled && method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
					try{
						method.invoke(listener, event);
					}catch(ReflectiveOperationException e){
						log("Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName(), e.getCause() != null ? e.getCause() : e);}}
	}

	private void log(String message, Throwable t){
		System.out.println("[SEVERE] " + message + ": " + t);
		t.printStackTrace();
	}

	@Override
	public PluginManager getPluginManager(){
		return this;}

	@Override
	public PluginCommand getPluginCommand(String name){
		return commands.get(name.toLowerCase());}

	/**
	 * The plugin argument is ignored, and handlers later run in the order getMethods gives them.
	 * This is unlike Bukkit, which sorts handlers by their EventHandler priority.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin){
		listeners.add(listener);}

	/**
	 * The argument is ignored and only the one loaded plugin is disabled, by a flag. Its listeners
	 * and commands stay registered, but callEvent and dispatch skip them. Bukkit, by contrast,
	 * disables the plugin it is given and unregisters that plugin's listeners.
	 */
	@Override
	public void disablePlugin(Plugin plugin){
		if(!enabled)
			return;
		enabled = false;
		try{
			this.plugin.onDisable();
		}catch(Throwable t){
			log("Error occurred while disabling " + plugin.getName(), t);}
	}
}
