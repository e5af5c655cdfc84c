/*
 * Handles the plugin's chat commands: it edits and reports settings in the plugin's YAML config
 * and prints help text. Bukkit calls onCommand for each registered command, and the method picks a
 * branch by comparing the command name, ignoring case. Setting commands change the shared config
 * object and then write it straight to EagleEye.configFile, so a change takes effect on disk at
 * once. The info command reloads that object from disk before reading it.
 */
package com.ixlarix.global;

import com.ixlarix.utils.Translater;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One executor serves every command name handled below; a name that matches no branch just falls
 * through to the final return true.
 */
public class Commands implements CommandExecutor {
	
	/**
	 * Resolved once when the executor is created, so EagleEye.getInstance() must already return
	 * the running plugin at that point.
	 */
	private EagleEye plugin = EagleEye.getInstance();
	/**
	 * Shared by all branches; after an ea-infos call this field points to the object reloaded from
	 * disk, so later set and save calls act on that object and not on the one from
	 * plugin.getConfig().
	 */
	private YamlConfiguration config = plugin.getConfig();
	
	
	/* ===========================
	 * 			CMDS LOGIC
	 * =========================== */
	
	public boolean onCommand(CommandSender sender , Command cmd , String label , String[] args){
		// Each branch below is its own if rather than an else-if, so a branch that does not return
		// keeps falling through the other name checks to the final return true.
		if(cmd.getName().equalsIgnoreCase("ea-setFileMaxSize")){
			if(!sender.isOp()){
				sender.sendMessage(ChatColor.RED+"[EagleEye]You must be op to use this command");
				return true;
			}
			// With no size argument the sender gets a translated usage hint; returning true stops
			// Bukkit from also printing the usage line from plugin.yml.
			if(args.length<=0){
				try {
					sender.sendMessage(ChatColor.RED+"[EagleEye]"+Translater.translateByID(EagleEye.LANG_CMD_ARGS_NEEDED)+" <taille (without \",\")>");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
			else{
				try {
					// Integer.parseInt runs before config.set, so bad input such as "1,5" throws
					// NumberFormatException and leaves the stored value unchanged, while "50"
					// stores 50 under files-maxSize.
					config.set("files-maxSize", Integer.parseInt(args[0]) );
					config.save(EagleEye.configFile);
					sender.sendMessage("[EagleEye]"+Translater.translateByID(EagleEye.LANG_CMD_LOGS_SIZE_SETTING));
				} catch(IOException e){
					sender.sendMessage(ChatColor.RED+"[EagleEye]-------(Critical error: IOException)-------[EagleEye]");
					sender.sendMessage(ChatColor.RED+"Cannot execute command correctly; error at step 2: writing and saving config file.");
					sender.sendMessage(ChatColor.RED+"See server.log for more details. Use ValidServ (an other bukkit plugin) to have help and fix this problem");
					sender.sendMessage(ChatColor.RED+"[EagleEye]-------------------------------------------[EagleEye]");
					e.printStackTrace();
				} catch(NumberFormatException e){
					sender.sendMessage(ChatColor.RED+"[EagleEye]The argument must be a number WITHOUT \",\" !!!");
				}catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		}
		// In this branch a non-op sender gets no early return, so control goes on to the final
		// return true.
		if(cmd.getName().equalsIgnoreCase("ea-update")){
			if(!sender.isOp()){
				sender.sendMessage(ChatColor.RED+"[EagleEye]You must be op to use this command");
			}
			else{
				if(args.length<=0){
					try {
						sender.sendMessage(ChatColor.RED+"[EagleEye]"+Translater.translateByID(EagleEye.LANG_CMD_ARGS_NEEDED)+ " <disable/enable/true/false");
					}catch (Exception e) {
						e.printStackTrace();
					}
					sender.sendMessage("Exemple 1: /ea-update enable");
					sender.sendMessage("Exemple 2: /ea-update disable");
					// Returning false makes Bukkit also show the command's usage text after these
					// examples.
					return false;
				}
				// Matching uses equals, so it is case-sensitive: "Enable" or "TRUE" fall to the
				// final else and get the usage hint.
				if(args[0].equals("enable") || args[0].equals("true")){
					config.set("check-updates", true);
					try {
						config.save(EagleEye.configFile);
					}
					catch(IOException e){
						sender.sendMessage(ChatColor.RED+"[EagleEye]-------(Critical error: IOException)-------[EagleEye]");
						sender.sendMessage(ChatColor.RED+"Cannot execute command correctly; error at step 2: writing and saving config file.");
						sender.sendMessage(ChatColor.RED+"See server.log for more details. Use ValidServ (an other bukkit plugin) to have help and fix this problem");
						sender.sendMessage(ChatColor.RED+"[EagleEye]-------------------------------------------[EagleEye]");
						e.printStackTrace();
					}
					// The confirmation is sent even if the save above failed, so the sender can
					// see both the IOException block and a success message.
					try {
						sender.sendMessage(Translater.translateByID(EagleEye.LANG_CMD_UPDATER_ENABLED));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				else if(args[0].equals("disable") || args[0].equals("false")){
					config.set("check-updates", false);
					try {
						config.save(EagleEye.configFile);
					}
					catch(IOException e){
						sender.sendMessage(ChatColor.RED+"[EagleEye]-------(Critical error: IOException)-------[EagleEye]");
						sender.sendMessage(ChatColor.RED+"Cannot execute command correctly; error at step 2: writing and saving config file.");
						sender.sendMessage(ChatColor.RED+"See server.log for more details. Use ValidServ (an other bukkit plugin) to have help and fix this problem");
						sender.sendMessage(ChatColor.RED+"[EagleEye]-------------------------------------------[EagleEye]");
						e.printStackTrace();
					}
					try {
						sender.sendMessage(Translater.translateByID(EagleEye.LANG_CMD_UPDATER_DISABLED));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				else{
					try {
						sender.sendMessage(ChatColor.RED+"[EagleEye]"+Translater.translateByID(EagleEye.LANG_CMD_ARGS_NEEDED)+ " <true/false/enable/disable>");
					}catch (Exception e) {
						e.printStackTrace();
					}
					sender.sendMessage("Exemple 1: /ea-update enable");
					sender.sendMessage("Exemple 2: /ea-update disable");
					return false;
				}
			}
			
		}
		if(cmd.getName().equalsIgnoreCase("ea-lang")){
			if(!sender.isOp()){
				sender.sendMessage(ChatColor.RED+"[EagleEye]You must be op to use this command");
			}
			else{
				// Every path in this branch, including bad input, ends at the shared return true,
				// so Bukkit never adds its usage text here.
				if(args.length<=0){
					try {
						sender.sendMessage(ChatColor.RED+"[EagleEye]"+Translater.translateByID(EagleEye.LANG_CMD_ARGS_NEEDED)+ " <en/fr>");
					}catch (Exception e) {
						e.printStackTrace();
					}
					sender.sendMessage("Exemple 1: /ea-lang en");
					sender.sendMessage("Exemple 2: /ea-lang fr");
					sender.sendMessage(ChatColor.BLUE+"[EagleEye]Type the command /ea-help for more informations.");
				}
				else if(args[0].equalsIgnoreCase("français") || args[0].equalsIgnoreCase("FR")){
					config.set("language", "FR");
					try {
						config.save(EagleEye.configFile);
					} catch (IOException e) {
						sender.sendMessage(ChatColor.RED+"[EagleEye]-------(Critical error: IOException)-------[EagleEye]");
						sender.sendMessage(ChatColor.RED+"Cannot execute command correctly; error at step 2: writing and saving config file.");
						sender.sendMessage(ChatColor.RED+"See server.log for more details. Use ValidServ (an other bukkit plugin) to have help and fix this problem");
						sender.sendMessage(ChatColor.RED+"[EagleEye]-------------------------------------------[EagleEye]");
						e.printStackTrace();
					}
					// This confirmation is fixed French text and is not passed through Translater,
					// unlike the usage hints.
					sender.sendMessage(ChatColor.BLUE+"[EagleEye]Langue du plugin réglée sur Français avec succès !");
				}
				else if(args[0].equalsIgnoreCase("english") || args[0].equalsIgnoreCase("EN") || args[0].equalsIgnoreCase("US")){
					// Three spellings collapse to the single stored value "EN/US"; for example
					// "/ea-lang us" stores "EN/US", not "US".
					config.set("language", "EN/US");
					try {
						config.save(EagleEye.configFile);
					}
					catch(IOException e){
						sender.sendMessage(ChatColor.RED+"[EagleEye]-------(Critical error: IOException)-------[EagleEye]");
						sender.sendMessage(ChatColor.RED+"Cannot execute command correctly; error at step 2: writing and saving config file.");
						sender.sendMessage(ChatColor.RED+"See server.log for more details. Use ValidServ (an other bukkit plugin) to have help and fix this problem");
						sender.sendMessage(ChatColor.RED+"[EagleEye]-------------------------------------------[EagleEye]");
						e.printStackTrace();
					}
					sender.sendMessage(ChatColor.BLUE+"[EagleEye]Language set on english/amercian succesfully !");
				}
				else{
					try {
						sender.sendMessage(ChatColor.RED+"[EagleEye]"+Translater.translateByID(EagleEye.LANG_CMD_ARGS_NEEDED)+ " <en/fr>");
					} catch (Exception e) {
						e.printStackTrace();
					}
					sender.sendMessage("Exemple 1: /ea-lang en");
					sender.sendMessage("Exemple 2: /ea-lang fr");
					sender.sendMessage(ChatColor.BLUE+"[EagleEye]Type the command /ea-help for more informations.");
				}
			}
		}
		// The help menu has no op check, so any sender can view it.
		if(cmd.getName().equalsIgnoreCase("ea-help")){
			
			/**<<<<<<<<<<<<<<<<<<<<<<Help menu <<<<<<<<<<<<<<<<<<<<<<<*/
			
			
			
			String intro = ChatColor.DARK_GREEN+"---------[EagleEye - Help menu]---------";
			String l2 = ChatColor.DARK_BLUE+"/ea-update"+ChatColor.ITALIC+"<true/false/enable/disable>"+ChatColor.RESET+ChatColor.DARK_GREEN+" Enable or disable the updates checker.";
			String l3 = ChatColor.DARK_BLUE+"/ea-lang"+ChatColor.ITALIC+" <fr/en/us>"+ChatColor.RESET+ChatColor.DARK_GREEN+" Set the language used by EagleEye.";
			String l4 = ChatColor.DARK_BLUE+"/ea-setFileMaxSize"+ChatColor.ITALIC+"<size in MO>"+ChatColor.RESET+ChatColor.DARK_GREEN+"Set the max size of the log files.";
			String l5 = ChatColor.DARK_BLUE+"/ea-infos"+ChatColor.DARK_GREEN+" Display informations about EagleEye.";
			String l6 = ChatColor.DARK_BLUE+"/ea-help"+ChatColor.DARK_GREEN+" Display this help menu.";
			// intro appears first and last so the same banner frames the list.
			String[] messages = {intro , l2 , l3 , l4 , l5 , l6 , intro};

			// The array overload sends each element as a separate chat line, in array order.
			sender.sendMessage(messages);
			
			
			/**<<<<<<<<<<<<<<<<<<<<<<<END - Help menu <<<<<<<<<<<<<<<<<<<<<<<<*/
		}
		// Both spellings, ea-infos and ea-info, reach this branch; like ea-help it has no op
		// check.
		if(cmd.getName().equalsIgnoreCase("ea-infos") || cmd.getName().equalsIgnoreCase("ea-info")){
			
			
			//Infos menu
			config = YamlConfiguration.loadConfiguration(EagleEye.configFile);
			// The config is reloaded from disk first, so the report shows the saved file even if
			// it was edited outside these commands.
			boolean updates_checked = config.getBoolean("check-updates");
			sender.sendMessage(ChatColor.DARK_GRAY+"----------[EagleEye - Informations]----------");
			sender.sendMessage(ChatColor.DARK_GRAY+"Language: "+config.getString("language"));
			sender.sendMessage(ChatColor.DARK_GRAY+"Update-checker enabled: "+updates_checked);
			// plugin.is_update_available() is only called when the update checker is enabled in
			// the file.
			if(updates_checked){
				sender.sendMessage(ChatColor.DARK_PURPLE+"Update available: "+plugin.is_update_available());
			}
			// getInt returns the stored size, or 0 if files-maxSize is missing and there is no
			// default.
			sender.sendMessage(ChatColor.DARK_GRAY+"Max size of log files: "+config.getInt("files-maxSize"));
			sender.sendMessage(ChatColor.DARK_GRAY+"---------------------------------------------");
		}
		// Reached by every branch that does not return earlier, and by unknown command names, so
		// Bukkit treats them as handled and prints no usage text.
		return true;
	}
}
