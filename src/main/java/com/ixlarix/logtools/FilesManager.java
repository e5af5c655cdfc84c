/*
 * Holds fixed paths, relative to the working directory, for a plugin's log folders and files, and
 * prepares them on disk. createLogFiles makes the new and old log folders and the six current log
 * files, leaving any that already exist unchanged. oldFileOf picks the path in the old folder
 * where a current log should go.
 */
package com.ixlarix.logtools;

import java.io.File;
import java.io.IOException;

public class FilesManager {
	
	/**
	 * The trailing slash matters: file names are appended to these strings directly below.
	 */
	public static final String NEW_LOGS_FOLDER_NAME = "plugins/EagleEye/new logs/";
	public static final String OLD_LOGS_FOLDER_NAME = "plugins/EagleEye/old logs/";

	public static final File NEW_LOGS_FOLDER = new File(NEW_LOGS_FOLDER_NAME);
	public static final File OLD_LOGS_FOLDER = new File(OLD_LOGS_FOLDER_NAME);

	public static final File PLACE_LOG = new File(NEW_LOGS_FOLDER_NAME + "place.log");
	public static final File BREAK_LOG = new File(NEW_LOGS_FOLDER_NAME + "break.log");
	public static final File USE_LOG = new File(NEW_LOGS_FOLDER_NAME + "use.log");
	public static final File CO_LOG = new File(NEW_LOGS_FOLDER_NAME + "connexions.log");
	public static final File CMD_LOG = new File(NEW_LOGS_FOLDER_NAME + "commands.log");
	public static final File CHAT_LOG = new File(NEW_LOGS_FOLDER_NAME + "chat.log");

	/**
	 * These sit directly in the plugin folder, outside both log folders, and no method here
	 * touches them.
	 */
	public static final File OLD_PLACE_LOG = new File("plugins/EagleEye/place.log");
	public static final File OLD_BREAK_LOG = new File("plugins/EagleEye/break.log");
	public static final File OLD_DESTROY_LOG = new File("plugins/EagleEye/destroy.log");
	public static final File OLD_USE_LOG = new File("plugins/EagleEye/use.log");
	public static final File OLD_CO_LOG = new File("plugins/EagleEye/connexions.log");
	public static final File OLD_CMD_LOG = new File("plugins/EagleEye/commands.log");
	public static final File OLD_CHAT_LOG = new File("plugins/EagleEye/chat.log");
	
	public static void createLogFiles() throws IOException{
		// mkdir makes only the last folder level, so plugins/EagleEye must already exist, or the
		// createNewFile calls below throw IOException.
		if(!NEW_LOGS_FOLDER.isDirectory()){
			NEW_LOGS_FOLDER.mkdir();
		}
		if(!OLD_LOGS_FOLDER.isDirectory()){
			OLD_LOGS_FOLDER.mkdir();
		}
		PLACE_LOG.createNewFile();
		BREAK_LOG.createNewFile();
		USE_LOG.createNewFile();
		CO_LOG.createNewFile();
		CMD_LOG.createNewFile();
		CHAT_LOG.createNewFile();
	}
	
	// Target in the old logs folder; the date is appended when the plain name is already taken,
	// with '/', ':' and '|' made '-' so that it stays one file name. The dated file may exist: two
	// rotations with the same date add to it.
	public static File oldFileOf(File logFile, String date){
		// For example, chat.log with date "a/b:c" becomes "chat.log (a-b-c)" if "chat.log" is
		// already present.
		File file = new File(OLD_LOGS_FOLDER_NAME + logFile.getName());
		if(file.exists()){
			file = new File(OLD_LOGS_FOLDER_NAME + logFile.getName() + " (" + date.replaceAll("[/:|]", "-") + ")");
		}
		return file;
	}
}
