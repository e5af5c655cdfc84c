/* Stand-in for the Bukkit API: only what EagleEye and the stand-in server call. A real server supplies the real class. */
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command declared in a plugin's plugin.yml.
 */
public class PluginCommand extends Command {
	private final Plugin plugin;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, Plugin plugin){
		super(name);
		this.usage = usage;
		this.plugin = plugin;}

	public void setExecutor(CommandExecutor executor){
		this.executor = executor;}

	public CommandExecutor getExecutor(){
		return executor;}

	public Plugin getPlugin(){
		return plugin;}

	public String getUsage(){
		return usage;}
}
