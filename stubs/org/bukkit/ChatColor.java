/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real class. */
package org.bukkit;

/**
 * The chat colours EagleEye uses; toString gives the colour code that a client reads.
 */
public enum ChatColor {
	DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_PURPLE('5'), DARK_GRAY('8'), BLUE('9'),
	AQUA('b'), RED('c'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code){
		this.code = code;}

	@Override
	public String toString(){
		return "\u00A7" + code;}
}
