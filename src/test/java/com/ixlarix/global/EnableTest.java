/*
 * Checks what enabling leaves on disk and prints: config.yml with its defaults, both language
 * files holding every key named by a LANG_ constant, and the new and old log folders. It also
 * checks that log files of older layouts are moved, that settings written before start() survive,
 * that disable closes the writers, and what happens when config.yml cannot be saved.
 */
package com.ixlarix.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixlarix.ServerTest;
import com.ixlarix.logtools.FilesManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class EnableTest extends ServerTest {

	@Test
	public void enableWritesTheSettingsTheLanguagesAndTheLogs() throws Exception{
		start();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(EagleEye.configFile);
		assertTrue(config.getBoolean("check-updates"));
		assertEquals("EN/US", config.getString("language"));
		assertEquals(10, config.getInt("files-maxSize"));
		// The default is true, so false here means the key was written as false, not left out.
		assertFalse(config.getBoolean("accents", true));
		YamlConfiguration fr = YamlConfiguration.loadConfiguration(EagleEye.fileFR), en = YamlConfiguration.loadConfiguration(EagleEye.fileEN);
		// Reflection over the public LANG_ constants: each one is a key path that both files must
		// hold as a string, so a new constant without a default sentence fails here.
		for(Field field : EagleEye.class.getFields())
			if(field.getName().startsWith("LANG_")){
				assertNotNull(field.getName(), fr.getString((String) field.get(null)));
				assertNotNull(field.getName(), en.getString((String) field.get(null)));}
		assertEquals("desactive", fr.getString(EagleEye.LANG_PLUGIN_DISABLED));
		for(String name : new String[]{"place", "break", "use", "connexions", "commands", "chat"})
			assertTrue(name, new File(FilesManager.NEW_LOGS_FOLDER, name + ".log").isFile());
		assertTrue(FilesManager.OLD_LOGS_FOLDER.isDirectory());
		assertTrue(output(), output().contains("[EagleEye] Loading events...\n[INFO] [EagleEye] Loading commands...\n[INFO] [EagleEye] EagleEye "
				+ VERSION + " (author NovaCraft) enabled"));
	}

	@Test
	public void existingValuesAndOldKeysAreKept() throws Exception{
		write("plugins/EagleEye/config.yml", "files-maxSize: 3\naccents: true\n");
		// An English file with the old keys under log. The test expects the old load1 text to move
		// to the new key and be used at enable, and both old keys to be removed.
		write("plugins/EagleEye/lang_EN.yml", "log:\n  author: NovaCraft\n  load1: Commands now...\n");
		start();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(EagleEye.configFile);
		assertEquals(3, config.getInt("files-maxSize"));
		assertTrue(config.getBoolean("check-updates"));
		YamlConfiguration en = YamlConfiguration.loadConfiguration(EagleEye.fileEN);
		assertEquals("Commands now...", en.getString(EagleEye.LANG_LOAD_COMMANDS));
		assertNull(en.get(EagleEye.OLD_LANG_LOAD_COMMANDS));
		assertNull(en.get(EagleEye.OLD_LANG_AUTHOR));
		assertTrue(output().contains("[EagleEye] Commands now..."));
		assertEquals("désactivé", YamlConfiguration.loadConfiguration(EagleEye.fileFR).getString(EagleEye.LANG_PLUGIN_DISABLED));
	}

	@Test
	public void logsOfOlderVersionsAreMoved() throws Exception{
		String[][] moves = {{"break", "break"}, {"destroy", "break"}, {"place", "place"}, {"use", "use"},
				{"connexions", "connexions"}, {"commands", "commands"}, {"chat", "chat"}};
		for(String[] move : moves)
			write("plugins/EagleEye/" + move[0] + ".log", "old " + move[0] + "\n");
		start();
		for(String[] move : moves){
			assertTrue(move[0], log(move[1]).contains("old " + move[0] + "\n"));
			assertFalse(move[0], new File("plugins/EagleEye/" + move[0] + ".log").exists());}
		assertEquals("old break\nold destroy\n", log("break"));
	}

	@Test
	public void stopClosesTheWriters() throws Exception{
		start();
		stop();
		assertTrue(output(), output().endsWith("Trying to close writers streams...\n[INFO] [EagleEye] Essai de fermeture des flux d'écriture...\n"
				+ "[INFO] [EagleEye] EagleEye " + VERSION + " (author NovaCraft) disabled\n"));
		// flush on a closed BufferedWriter throws IOException, so reaching the AssertionError
		// means the writer was still open.
		try{
			EagleEye.getInstance().getLogsWriter().getWriterOf(FilesManager.CHAT_LOG).flush();
			throw new AssertionError("the writer is open");
		}catch(IOException closed){}
	}

	@Test
	public void aConfigThatCannotBeSavedDisablesThePlugin() throws Exception{
		// A directory in place of config.yml makes saving fail. The plugin is then expected to
		// disable itself: commands answer Unknown command and a join leaves connexions.log empty.
		new File("plugins/EagleEye/config.yml").mkdirs();
		start();
		assertTrue(output().contains("FATAL CRITICAL ERROR (IOException): can't save config.yml !"));
		assertTrue(run("join Steve 127.0.0.1:4000", "ea-help").endsWith("(to CONSOLE) Unknown command\n"));
		assertEquals("", log("connexions"));
	}
}
