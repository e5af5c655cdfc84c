package com.ixlarix.global;

import com.ixlarix.logtools.FilesManager;
import com.ixlarix.logtools.LogsWriter;
import com.ixlarix.utils.Translater;
import com.ixlarix.utils.Updater;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.parsers.ParserConfigurationException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.xml.sax.SAXException;

/**
 * Main plugin class. On enable it prepares the folder, config.yml and both language files, then
 * builds the writers and translator, checks for updates, and registers the listener and the
 * commands, in that order.
 */
public class EagleEye extends JavaPlugin {
	
	//In order to explain and recall what some IDs do, some constants are declared.
	
	//Chemins suivants vers les fichiers
	public static final File
	dossier_Plugin = new File("plugins/EagleEye"),
	configFile = new File(dossier_Plugin+ "/config.yml"),
	fileFR = new File(EagleEye.dossier_Plugin+ "/lang_FR.yml"),
	fileEN = new File(EagleEye.dossier_Plugin+ "/lang_EN.yml");
	
	//First Part: general things
	public static final String
	LANG_PLUGIN_ENABLED = "basic logging.plugin enabled",
	LANG_PLUGIN_DISABLED = "basic logging.plugin disabled",
	LANG_LOAD_COMMANDS = "basic logging.load cmds",
	LANG_LOAD_EVENTS = "basic logging.load events",
	
	//The Updater
	LANG_UPDATER_DISABLED = "updater logging.disabled",
	LANG_UPDATER_ENABLING_INFOS = "updater logging.enabling infos",
	LANG_NEW_VERSION_AVAILABLE = "updater logging.update available",
	LANG_NO_VERSION_AVAILABLE = "updater logging.up to date",
	LANG_UPDATER_TITLE = "updater logging.title",
	LANG_UPDATER_DOWNLOAD_LINK = "updater logging.download link",
	
	//The Commands
	LANG_CMD_UPDATER_DISABLED = "cmds messaging.updater disabled",
	LANG_CMD_UPDATER_ENABLED = "cmds messaging.updater enabled",
	LANG_CMD_ARGS_NEEDED = "cmds messaging.args needed",
	LANG_CMD_LOGS_SIZE_SETTING = "cmds messaging.logs-size setting";

	//The Old (except for the author sentence) IDs used by the auto-language-updater
	public static final String
	OLD_LANG_AUTHOR = "log.author",
	OLD_LANG_PLUGIN_ENABLED = "log.plugin-enabled",
	OLD_LANG_PLUGIN_DISABLED = "log.plugin-disabled",
	OLD_LANG_LOAD_COMMANDS = "log.load1",
	OLD_LANG_LOAD_EVENTS = "log.load2",
	OLD_LANG_UPDATER_DISABLED = "log.checkUpdates.disabled",
	OLD_LANG_UPDATER_ENABLING_INFOS = "log.checkUpdates.enable",
	OLD_LANG_NEW_VERSION_AVAILABLE = "log.checkUpdates.version2",
	OLD_LANG_NO_VERSION_AVAILABLE = "log.checkUpdates.version1",
	OLD_LANG_UPDATER_TITLE = "log.checkUpdates.title",
	OLD_LANG_UPDATER_DOWNLOAD_LINK = "log.checkUpdates.link",
	OLD_LANG_CMD_UPDATER_DISABLED = "commands.disableCheckUp",
	OLD_LANG_CMD_UPDATER_ENABLED = "commands.enableCheckUp",
	OLD_LANG_CMD_ARGS_NEEDED = "commands.needArguments",
	OLD_LANG_CMD_LOGS_SIZE_SETTING = "commands.setFileMaxSize";
	//Updates
	private Updater checkUp;
	/**
	 * Stays false unless MAJ runs with "check-updates" enabled and finds a newer version.
	 */
	private boolean update_available = false;
	private String update_link;
	/**
	 * Null except on the festive days detected in onEnable.
	 */
	private String party;public String getParty(){return party;}
	//Big classes:
	private FilesManager filesManager;public FilesManager getFilesManager(){return filesManager;}
	private LogsWriter logWriter;
	private Translater translater;public Translater getTranslater(){return translater;}
	
	/**
	 * @return The log writer created on enable.
	 */
	public LogsWriter getLogsWriter(){
		return logWriter;}
	
	
	/*
	 * Will start all important things, like FileManager, LogsWriter, ...
	 * @see org.bukkit.plugin.java.JavaPlugin#onEnable()
	 */
	@Override
	public void onEnable(){
		// Must be set before PluginListener is built, because that listener reads
		// getInstance().getLogsWriter() when it is constructed.
		instance = this;
		this.checkUp = new Updater();
		// The folder must exist before the createNewFile calls in setConfig and
		// setLangConfigurations, which would otherwise throw IOException.
		if(!dossier_Plugin.isDirectory()){
			getLogger().info("Creating folders... | Création des dossiers nécessaires...");
			dossier_Plugin.mkdir();}
		// setConfig runs before setLangConfigurations because setLangValue reads the "accents" key
		// from config.yml.
		setConfig();
		setLangConfigurations();
		filesManager = new FilesManager();
		try {
			FilesManager.createLogFiles();
		} catch (IOException e1) {
			e1.printStackTrace();}
		try {
			// If this throws, logWriter stays null, so the plugin disables itself instead of
			// registering a listener that has no writer.
			logWriter = new LogsWriter();
		} catch (IOException e1) {
			writeSaveError(FilesManager.NEW_LOGS_FOLDER.getName(), e1);
			return;
		}
		// Built after setConfig, so "language" is present and defaults to "EN/US".
		translater = new Translater(getConfig().getString("language"));
		try{
			// Runs after the Translater exists because MAJ logs through translateByID. Any failure
			// is only printed, so enabling continues.
			MAJ();
		}catch(Exception e){e.printStackTrace();}
		
		//Listener
		try{
			getLogger().info(Translater.translateByID(LANG_LOAD_EVENTS));
			// The listener must be created after logWriter is assigned, because it copies the
			// writer reference once at construction.
			getServer().getPluginManager().registerEvents(new PluginListener(), this);}catch(Exception e){e.printStackTrace();}
		
		//Commands
		try{
			getLogger().info(Translater.translateByID(LANG_LOAD_COMMANDS));}
		catch(Exception e){e.printStackTrace();}
		// Each command name needs a declaration in the plugin description, otherwise getCommand
		// returns null. The five commands share one Commands instance, so each saves on top of the
		// settings the others set.
		Commands commands = new Commands();
		getCommand("ea-update").setExecutor(commands);
		getCommand("ea-lang").setExecutor(commands);
		getCommand("ea-help").setExecutor(commands);
		getCommand("ea-infos").setExecutor(commands);
		getCommand("ea-setFileMaxSize").setExecutor(commands);
		try{
		getLogger().info("EagleEye " + getDescription().getVersion() + " (" + Translater.translate("auteur") + " NovaCraft) "+Translater.translateByID(LANG_PLUGIN_ENABLED));}catch(Exception e){e.printStackTrace();}
		// party stays null on every other day. PluginListener compares it with
		// "christmas".equals(...), so null is fine there.
		Calendar cal = GregorianCalendar.getInstance();
		if(cal.get(Calendar.MONTH) == Calendar.DECEMBER && (cal.get(Calendar.DAY_OF_MONTH) == 24 || cal.get(Calendar.DAY_OF_MONTH) == 25)){
			party = "christmas";
			getLogger().info("NovaCraft wish you a merry christmas !");
			getLogger().info("NovaCraft vous souhaite un joyeux Noel !");
		}
		else if(cal.get(Calendar.MONTH) == Calendar.JANUARY && cal.get(Calendar.DAY_OF_MONTH) == 1){
			party = "new year";
			getLogger().info("NovaCraft wish you a very happy new year !");
			getLogger().info("NovaCraft vous souhaite une tres bonne annee !");
		}
	}
	/**
	 * USE IT TO ACESS THE CONFIG.YML FILE
	 * @return the config file of EagleEye in a YAMLConfigurationFile format ready to use.
	 */
	@Override
	public YamlConfiguration getConfig() {
		// Re-reads config.yml from disk on every call with no caching. Edits to the returned
		// object are lost unless saved, and an empty file gives an empty configuration.
		@SuppressWarnings("deprecation")
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		return config;}

	/**
	 * @return Returns the language configuration file (for stuff like auto-updater, but it has different content so it's a different file
	 * It's the lang_FR.yml file.
	 */
	public YamlConfiguration getLangFrConfig(){
		// Also re-read on every call, so setLangConfigurations must save the same object it
		// edited.
		@SuppressWarnings("deprecation")
		YamlConfiguration config = YamlConfiguration.loadConfiguration(fileFR);
		return config;}
	
	/**
	 * @return Returns the language configuration file (for stuff like auto-updater, but it has different content so it's a different file
	 * It's the lang_EN.yml file.
	 */
	public YamlConfiguration getLangEnConfig(){
		@SuppressWarnings("deprecation")
		YamlConfiguration config = YamlConfiguration.loadConfiguration(fileEN);
		return config;}
	
	/**
	 * On disable tasks !
	 */
	@Override
	public void onDisable(){
		getLogger().info("Trying to close writers streams...");
		getLogger().info("Essai de fermeture des flux d'écriture...");
		// Streams are closed before the final message so that pending log output is written out.
		// logWriter is null when the plugin disabled itself before the writers were made.
		if(logWriter != null)
			logWriter.closeAll();
		try{
			getLogger().info("EagleEye " + getDescription().getVersion() + " (" + Translater.translate("auteur") + " NovaCraft) "+Translater.translateByID(LANG_PLUGIN_DISABLED));}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * used for getting the plugin object in cmds|events|any thread
	 * @return The instance of the main class
	 */
	public static EagleEye getInstance() {
		// Null until onEnable has run.
		return instance;
	}private static EagleEye instance;
	/**
	 * Getter of the update availability
	 * @return Is the Updater-Checker returned that a new version is available ?
	 */
	public boolean is_update_available(){
		return update_available;
	}
	/**
	 * Getter of the update download link
	 * @return The download link of the latest plugin version.
	 */
	public String getUpdateLink(){
		// Null when update checking is disabled or the check failed, and "nothing | rien" when the
		// plugin is up to date.
		return update_link;
	}
	/*
	 * Setups a default EagleEye config FILE (not YAMLConfigurationFile but a real text file)
	 * If the configuration file doesn't contains one of the important lines then it set the missing ones to default.
	 */
	private void setConfig(){
		//CREATES THE FILE IF ITS NECESSARY:
		if(!configFile.exists()){
			// An empty new file loads as an empty configuration, so every default below gets
			// written.
			try {
				configFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();}}
		//SETUP OF THE CONFIGURATION IF ITS NEEDED:
		YamlConfiguration config = getConfig();
		//Updates status
		if(!config.contains("check-updates"))
			config.set("check-updates", true);
		//The language
		if(!config.contains("language"))
			config.set("language", "EN/US");
		//Max size of the log files
		if(!config.contains("files-maxSize"))
			config.set("files-maxSize", 10);
		//Other parameters:
		if(!config.contains("accents"))
			config.set("accents", false);
		// A failed save here disables the plugin through writeSaveError. The language file saves
		// only print the stack trace.
		saveConfig(config, configFile);
	}
	
	/**
	 * This methods allows the plugin to check/write all lang sentences in one line
	 * @param language ID of the Language (fr|en)
	 * @param newID The new ID of the String (for example: basic logging.plugin-enabled for plugin-enabled...)
	 * used for compatibility with auto-updater
	 * @param oldID Old ID of the String, used in some old languages (log1.1.1 for example)
	 * @param fullValue Setup the value of this parameter like if it has an accent
	 * @param config The config file !
	 */
	private void setLangValue(String language, String newID, String oldID, String fullValue, YamlConfiguration config){
		// Writes one language key without overwriting what is there. An existing newID is kept as
		// is. An existing oldID has its value moved to newID and is then removed, so user edits
		// survive the rename. Otherwise a default is written. For "fr" only à, é and è are
		// stripped: "désactivé" becomes "desactive". Other accented characters such as ê or ç are
		// kept.
		String simpleValue;
		if(language.equalsIgnoreCase("fr"))
			simpleValue=fullValue.replace('à', 'a').replace('é', 'e').replace('è', 'e');
		else simpleValue=fullValue;
		// Read from config.yml on every call, so setConfig must already have written the key.
		boolean accents = getConfig().getBoolean("accents", false);
		if(!config.contains(newID)){
			// Only the value is moved. A migrated value keeps its accents whatever the "accents"
			// setting is.
			if(config.contains(oldID)){
				String value = config.getString(oldID);
				config.set(newID, value);
				config.set(oldID, null);}
			else if(!accents)
				config.set(newID, simpleValue);
			else config.set(newID, fullValue);}
	}
	
	/*
	 * just setups the default config without personnal modifications of language files
	 * It auto-translate the old IDs set by default to the new IDs to this functionnality.
	 * It is also able to detect if French accents are enabled or not
	 */
	private void setLangConfigurations(){
		// Both files are created first so that loading them gives empty configurations that
		// setLangValue can fill.
		if(!fileFR.exists()){
			try {
				fileFR.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();}}
		if(!fileEN.exists()){
			try {
				fileEN.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();}}
		//Actual language file: parameters if (!config.contains);
		YamlConfiguration config = getLangFrConfig();
		//The author sentence is not used anymore
		if(config.contains(OLD_LANG_AUTHOR))
			config.set(OLD_LANG_AUTHOR, null);
		//The required datas, using the generic function:
		//general part
		setLangValue("fr", LANG_PLUGIN_ENABLED, OLD_LANG_PLUGIN_ENABLED, "activé", config);
		setLangValue("fr", LANG_PLUGIN_DISABLED, OLD_LANG_PLUGIN_DISABLED, "désactivé", config);
		setLangValue("fr", LANG_LOAD_COMMANDS, OLD_LANG_LOAD_COMMANDS, "Chargement des commandes...", config);
		setLangValue("fr", LANG_LOAD_EVENTS, OLD_LANG_LOAD_EVENTS, "Chargement des évènements...", config);
		//The Updater
		setLangValue("fr", LANG_UPDATER_DISABLED, OLD_LANG_UPDATER_DISABLED, "L'utilitaire de mise à jour est désactivé", config);
		setLangValue("fr", LANG_UPDATER_ENABLING_INFOS, OLD_LANG_UPDATER_ENABLING_INFOS, "Utilisez la commande «/ea-update» ou modifiez le fichier de config pour l'activer.", config);
		setLangValue("fr", LANG_UPDATER_TITLE, OLD_LANG_UPDATER_TITLE, "Utilitaire de mise à jour", config);
		setLangValue("fr", LANG_NO_VERSION_AVAILABLE, OLD_LANG_NO_VERSION_AVAILABLE, "Vous utilisez la dernière version du plugin", config);
		setLangValue("fr", LANG_NEW_VERSION_AVAILABLE, OLD_LANG_NEW_VERSION_AVAILABLE, "Une nouvelle version d'EagleEye est disponible !", config);
		setLangValue("fr", LANG_UPDATER_DOWNLOAD_LINK, OLD_LANG_UPDATER_DOWNLOAD_LINK, "Vous pouvez la telecharger ici:", config);
		//The commands
		setLangValue("fr", LANG_CMD_UPDATER_ENABLED, OLD_LANG_CMD_UPDATER_ENABLED, "Vérificateur de mise a jour activé !", config);
		setLangValue("fr", LANG_CMD_UPDATER_DISABLED, OLD_LANG_CMD_UPDATER_DISABLED, "Vérificateur de mise a jour désactivé !", config);
		setLangValue("fr", LANG_CMD_ARGS_NEEDED, OLD_LANG_CMD_ARGS_NEEDED, "Cette commande a besoin des arguments suivants:", config);
		setLangValue("fr", LANG_CMD_LOGS_SIZE_SETTING, OLD_LANG_CMD_LOGS_SIZE_SETTING, "La taille maximale des fichiers log a bien étée modifiée !", config);
		//save the new added configs
		try {
			// Saved before the English file is loaded, because config is then reassigned and
			// unsaved French changes would be lost.
			config.save(fileFR);
		} catch (IOException e) {
			e.printStackTrace();}
		//And for the english file:
		config = getLangEnConfig();
		//The author sentence is not used anymore
		if(config.contains(OLD_LANG_AUTHOR))
			config.set(OLD_LANG_AUTHOR, null);
		//Utilisation of combined Old/New sentences to fill-in all with a new code method.
		//General plugin statement
		setLangValue("en", LANG_PLUGIN_ENABLED, OLD_LANG_PLUGIN_ENABLED, "enabled", config);
		setLangValue("en", LANG_PLUGIN_DISABLED, OLD_LANG_PLUGIN_DISABLED, "disabled", config);
		setLangValue("en", LANG_LOAD_COMMANDS, OLD_LANG_LOAD_COMMANDS, "Loading commands...", config);
		setLangValue("en", LANG_LOAD_EVENTS, OLD_LANG_LOAD_EVENTS, "Loading events...", config);
		//The Updater
		setLangValue("en", LANG_UPDATER_DISABLED, OLD_LANG_UPDATER_DISABLED, "The update-checker is actually disabled.", config);
		setLangValue("en", LANG_UPDATER_ENABLING_INFOS, OLD_LANG_UPDATER_ENABLING_INFOS, "Use the command \"/ea-update true\" or modify the config file to enable the Updates Checker.", config);
		setLangValue("en", LANG_UPDATER_TITLE, OLD_LANG_UPDATER_TITLE, "Updates Checker", config);
		setLangValue("en", LANG_NO_VERSION_AVAILABLE, OLD_LANG_NO_VERSION_AVAILABLE, "EagleEye is up to date.", config);
		setLangValue("en", LANG_NEW_VERSION_AVAILABLE, OLD_LANG_NEW_VERSION_AVAILABLE, "A new version of the plugin is available !", config);
		setLangValue("en", LANG_UPDATER_DOWNLOAD_LINK, OLD_LANG_UPDATER_DOWNLOAD_LINK, "You can download it here:", config);
		//Commands output :
		setLangValue("en", LANG_CMD_UPDATER_ENABLED, OLD_LANG_CMD_UPDATER_ENABLED, "Updates Checker enabled !", config);
		setLangValue("en", LANG_CMD_UPDATER_DISABLED, OLD_LANG_CMD_UPDATER_DISABLED, "Updates Checker disabled !", config);
		setLangValue("en", LANG_CMD_ARGS_NEEDED, OLD_LANG_CMD_ARGS_NEEDED, "This command need the following arguments:", config);
		setLangValue("en", LANG_CMD_LOGS_SIZE_SETTING, OLD_LANG_CMD_LOGS_SIZE_SETTING, "Max size of the log file set successfully !", config);
		//Save the new added configs
		try {
			config.save(fileEN);
		} catch (IOException e) {
			e.printStackTrace();}
	}
	/**
	 * The auto-updater
	 * @throws Exception Translater exceptions
	 */
	private void MAJ() throws Exception{
		// getBoolean returns false if the key is missing, but setConfig always writes it with a
		// default of true.
		if(getConfig().getBoolean("check-updates")){
			try {
				// Parser and IO failures are caught below and leave update_available false and
				// update_link null. Any other exception goes back to onEnable.
				if(checkUp.canUpdate()){
					String link=checkUp.RSSLink();
					getLogger().info("--------[EagleEye -"+Translater.translateByID(LANG_UPDATER_TITLE)+"]--------");
					getLogger().info(Translater.translateByID(LANG_NEW_VERSION_AVAILABLE));
					getLogger().info(Translater.translateByID(LANG_UPDATER_DOWNLOAD_LINK)+" "+link);
					getLogger().info("----------------------------------------");
					// Read by PluginListener when an op joins, so it must be set here before
					// players connect.
					update_available = true;
					update_link = link;
				}else{
					update_link = "nothing | rien";
					getLogger().info("------[EagleEye "+ Translater.translateByID(LANG_UPDATER_TITLE)+"]------");
					getLogger().info(Translater.translateByID(LANG_NO_VERSION_AVAILABLE));
					getLogger().info("--------------------------------------");
					update_available = false;
				}
			} catch (ParserConfigurationException e) {
				getLogger().severe("Can't check version of the plugin: ParserConfigurationException. Details:");
				e.printStackTrace();
			} catch (SAXException e) {
				getLogger().severe("Can't check version of the plugin: SaxeException. Details:");
				e.printStackTrace();
			} catch (IOException e) {
				getLogger().severe("Can't check version of the plugin: IOException. Details:");
				e.printStackTrace();}
		}else{
			getLogger().info("-------[EagleEye "+ Translater.translateByID( LANG_UPDATER_TITLE)+ "]-------");
			getLogger().info(Translater.translateByID(LANG_UPDATER_DISABLED));
			getLogger().info(Translater.translateByID(LANG_UPDATER_ENABLING_INFOS));
			getLogger().info("--------------------------------------");}
	}
	/**
	 * Just write a generic save error in the console
	 * @param file the name of the file on which the IOException was thrown 
	 * @param e the IOException entrance
	 */
	private void writeSaveError(String file, Exception e){
		// Logs the error and then disables this plugin through the plugin manager, so onDisable
		// runs.
		getLogger().severe("----------------------------[EagleEye - Critical Error]--------------------------");
		getLogger().severe("FATAL CRITICAL ERROR (IOException): can't save "+file+" !");
		getLogger().severe("EagleEye can't work with this error ! Please contact the author (NovaCraft)");
		getLogger().severe("The plugin will disable himself in order to previous a server crash or a more important bug.");
		getLogger().severe("----------------------------[EagleEye - Critical Error]--------------------------");
		e.printStackTrace();
		this.getServer().getPluginManager().disablePlugin(this);}
	/**
	 * just a shortcut in order to avoid bad handling 
	 * @param config the config to be saved
	 * @param file the filr on which it has to save
	 */
	private void saveConfig(FileConfiguration config, File file) {
		// Routes every save failure to writeSaveError, which disables the plugin.
		try {
			config.save(file);
		} catch (IOException e) {
			writeSaveError(file.getName(), e);}
	}
}
