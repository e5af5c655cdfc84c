/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit.plugin;

/**
 * The name and version that plugin.yml declares.
 */
public class PluginDescriptionFile {
	private final String name;
	private final String version;

	public PluginDescriptionFile(String name, String version){
		this.name = name;
		this.version = version;}

	public String getName(){
		return name;}

	public String getVersion(){
		return version;}
}
