/*
 * Checks that the language follows config.yml as read at enable: English by default, and French
 * only after a restart that follows ea-lang fr. It also checks that an edited sentence in the
 * language file shows in the next reply.
 */
package com.ixlarix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlarix.ServerTest;
import com.ixlarix.global.EagleEye;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class TranslaterTest extends ServerTest {

	@Test
	public void englishByDefault() throws Exception{
		start();
		assertTrue(output().contains("Loading events...\n[INFO] [EagleEye] Loading commands...\n[INFO] [EagleEye] EagleEye " + VERSION + " (author NovaCraft) enabled\n"));
		assertEquals("(to CONSOLE) Updates Checker enabled !\n", run("ea-update enable"));
		run("join Steve 127.0.0.1:4000", "place Steve STONE 1 2 3");
		assertTrue(log("place"), log("place").contains("Steve(0, 64, 0) placedSTONE atX: 1, Y: 2, Z: 3 (in world)"));
		assertTrue(log("connexions"), log("connexions").contains("Steve connected with the IP /127.0.0.1:4000 in world"));
		// "inconnu" has no case in translate's switch, so it comes back unchanged even in English.
		assertEquals("inconnu", Translater.translate("inconnu"));
	}

	@Test
	public void frenchFromTheNextEnable() throws Exception{
		start();
		run("ea-lang fr", "join Steve 127.0.0.1:4000", "place Steve STONE 1 2 3");
		// Still English right after ea-lang fr, because the French flag is only set when
		// Translater is constructed at enable.
		assertTrue(log("place").contains("placedSTONE"));
		stop();
		start();
		assertTrue(output().contains("Chargement des evenements...\n[INFO] [EagleEye] Chargement des commandes...\n[INFO] [EagleEye] EagleEye " + VERSION + " (auteur NovaCraft) active\n"));
		assertEquals("(to CONSOLE) Verificateur de mise a jour active !\n", run("ea-update enable"));
		run("join Steve 127.0.0.1:4000", "place Steve STONE 1 2 3");
		assertTrue(log("place"), log("place").contains("Steve(0, 64, 0) a placéSTONE àX: 1, Y: 2, Z: 3 (in world)"));
		assertTrue(log("connexions"), log("connexions").contains("Steve s'est connecté avec l'IP /127.0.0.1:4000 dans world"));
		// The flag is static, so this sets French for the whole JVM. Lower-case "fr" matches
		// through equalsIgnoreCase, and translate then returns French words as given.
		new Translater("fr");
		assertEquals("avec", Translater.translate("avec"));
	}

	@Test
	public void theOwnersEditsShow() throws Exception{
		start();
		YamlConfiguration en = EagleEye.getInstance().getLangEnConfig();
		// The sentence is changed and saved while the plugin runs, and the very next reply must
		// use it.
		en.set(EagleEye.LANG_CMD_UPDATER_ENABLED, "Checking for updates from now on.");
		en.save(EagleEye.fileEN);
		assertEquals("(to CONSOLE) Checking for updates from now on.\n", run("ea-update enable"));
	}
}
