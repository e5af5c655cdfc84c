/* Stand-in for the Bukkit API: only what EagleEye and the stand-in server call. A real server supplies the real class. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * The base of a plugin's main class; the server hands it its description, logger and server.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private Logger logger;

	public final void init(Server server, PluginDescriptionFile description, Logger logger){
		this.server = server;
		this.description = description;
		this.logger = logger;}

	public void onEnable(){}

	public void onDisable(){}

	@Override
	public String getName(){
		return description.getName();}

	public Logger getLogger(){
		return logger;}

	public Server getServer(){
		return server;}

	public PluginDescriptionFile getDescription(){
		return description;}

	/**
	 * @return the command of that name declared in plugin.yml, else null
	 */
	public PluginCommand getCommand(String name){
		return server.getPluginCommand(name);}

	/**
	 * @return plugins/&lt;name&gt;/config.yml
	 */
	public FileConfiguration getConfig(){
		return YamlConfiguration.loadConfiguration(new File("plugins/" + getName() + "/config.yml"));}
}
