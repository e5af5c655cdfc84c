/*
 * Drives the plugin's commands through the server in this JVM and checks both the printed replies
 * and config.yml. config() reloads the file from disk on each call, so every assertion sees what
 * the plugin last saved. Console lines go straight to run, while player commands need a prior join
 * and the form "cmd name /...". Each test starts from an emptied plugins folder, so the defaults
 * EN/US, updates on and size 10 hold until a test changes them.
 */
package com.ixlarix.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlarix.ServerTest;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class CommandsTest extends ServerTest {

	private static YamlConfiguration config(){
		return YamlConfiguration.loadConfiguration(EagleEye.configFile);}

	@Test
	public void helpShowsSevenLinesToAnySender() throws Exception{
		start();
		String help = run("ea-help");
		assertEquals(help, 7, help.split("\n").length);
		assertTrue(help.startsWith("(to CONSOLE) §2---------[EagleEye - Help menu]---------\n(to CONSOLE) §1/ea-update"));
		run("join Alex 127.0.0.1:4000");
		// A non-op player gets the same seven lines as the console, apart from the recipient
		// prefix, so help needs no op.
		assertEquals(help.replace("CONSOLE", "Alex"), run("cmd Alex /ea-help"));
	}

	@Test
	public void infosReadsTheSettingsFresh() throws Exception{
		start();
		// config.yml is rewritten after enable, so the expected values can only come from the info
		// command reading the file at the time it runs. The second write drops check-updates to
		// false, and the availability line must then vanish. This also shows ea-info and ea-infos
		// both work.
		write("plugins/EagleEye/config.yml", "check-updates: true\nlanguage: FR\nfiles-maxSize: 7\n");
		assertTrue(run("ea-info").endsWith("Language: FR\n(to CONSOLE) §8Update-checker enabled: true\n"
				+ "(to CONSOLE) §5Update available: false\n(to CONSOLE) §8Max size of log files: 7\n(to CONSOLE) §8---------------------------------------------\n"));
		write("plugins/EagleEye/config.yml", "check-updates: false\n");
		assertFalse(run("ea-infos").contains("Update available"));
	}

	@Test
	public void opCommandsRefuseOthers() throws Exception{
		start();
		run("join Alex 127.0.0.1:4000");
		String refused = "(to Alex) §c[EagleEye]You must be op to use this command\n";
		// Each refusal is the whole reply. The three asserts after the refusals prove the file
		// still holds the defaults.
		assertEquals(refused, run("cmd Alex /ea-lang fr"));
		assertEquals(refused, run("cmd Alex /ea-update disable"));
		assertEquals(refused, run("cmd Alex /ea-setFileMaxSize 1"));
		assertEquals("EN/US", config().getString("language"));
		assertTrue(config().getBoolean("check-updates"));
		assertEquals(10, config().getInt("files-maxSize"));
	}

	@Test
	public void langSetsFrenchOrEnglish() throws Exception{
		start();
		String help = "This command need the following arguments: <en/fr>\n(to CONSOLE) Exemple 1: /ea-lang en\n";
		assertTrue(run("ea-lang").contains(help));
		// An unknown code such as "de" gets the same usage text as no argument, and the language
		// stays EN/US.
		assertTrue(run("ea-lang de").contains(help));
		assertEquals("EN/US", config().getString("language"));
		// "Français" and "us" are accepted as well as fr and en.
		assertTrue(run("ea-lang Français").contains("Langue du plugin réglée sur Français avec succès !"));
		assertEquals("FR", config().getString("language"));
		assertTrue(run("ea-lang us").contains("Language set on english/amercian succesfully !"));
		assertEquals("EN/US", config().getString("language"));
	}

	@Test
	public void updateTurnsTheCheckerOnAndOff() throws Exception{
		start();
		assertEquals("(to CONSOLE) Updates Checker disabled !\n", run("ea-update false"));
		assertFalse(config().getBoolean("check-updates"));
		assertEquals("(to CONSOLE) Updates Checker enabled !\n", run("ea-update enable"));
		assertTrue(config().getBoolean("check-updates"));
		// "Enable" with a capital counts as misuse, so the check on the argument is
		// case-sensitive. The checker stays on afterwards.
		for(String misuse : new String[]{"ea-update", "ea-update Enable"}){
			String answer = run(misuse);
			assertTrue(answer, answer.contains("This command need the following arguments:"));
			assertTrue(answer, answer.endsWith("Exemple 2: /ea-update disable\n(to CONSOLE) /ea-update <enable/disable/true/false>\n"));}
		assertTrue(config().getBoolean("check-updates"));
	}

	@Test
	public void setFileMaxSizeTakesWholeNumbers() throws Exception{
		start();
		assertEquals("(to CONSOLE) §c[EagleEye]This command need the following arguments: <taille (without \",\")>\n", run("ea-setFileMaxSize"));
		assertEquals("(to CONSOLE) §c[EagleEye]The argument must be a number WITHOUT \",\" !!!\n", run("ea-setFileMaxSize 1,5"));
		assertEquals(10, config().getInt("files-maxSize"));
		// The lower-case command name still works because the server looks commands up in lower
		// case.
		assertEquals("(to CONSOLE) [EagleEye]Max size of the log file set successfully !\n", run("ea-setfilemaxsize 5"));
		assertEquals(5, config().getInt("files-maxSize"));
	}

	@Test
	public void eachSettingStaysAsSet() throws Exception{
		start();
		// Three settings saved one after another must all survive, so no save may overwrite the
		// others with stale values.
		run("ea-update disable", "ea-lang fr", "ea-setFileMaxSize 5");
		assertFalse(config().getBoolean("check-updates"));
		assertEquals("FR", config().getString("language"));
		assertEquals(5, config().getInt("files-maxSize"));
	}
}
