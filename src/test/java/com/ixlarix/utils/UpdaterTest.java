/*
 * Points Updater at a feed file written by ServerTest.feed, or at an address that fails, and
 * checks the enable messages, the notice to ops on join and the ea-infos line. emptyFolder already
 * writes a feed titled v0.1 before every test, so tests without their own feed see no update.
 */
package com.ixlarix.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlarix.ServerTest;
import com.ixlarix.global.EagleEye;

import java.io.File;

import org.junit.Test;

public class UpdaterTest extends ServerTest {

	@Test
	public void aNewerVersionIsAnnounced() throws Exception{
		// 10.0 beats the plugin's version on its first number. The expected link comes from feed,
		// which turns the title's space into a dash.
		feed("EagleEye v10.0");
		start();
		assertTrue(output(), output().contains("[EagleEye] --------[EagleEye -Updates Checker]--------\n[INFO] [EagleEye] A new version of the plugin is available !\n"
				+ "[INFO] [EagleEye] You can download it here: http://localhost/EagleEye-v10.0\n"));
		assertTrue(run("join Steve 127.0.0.1:4000 op").contains("(to Steve) §3A new version of the plugin is available !\n(to Steve) §3Download it here: http://localhost/EagleEye-v10.0\n"));
		// Only ops are told on join, so the non-op player gets no message at all.
		assertFalse(run("join Alex 127.0.0.1:4001").contains("(to Alex)"));
		assertTrue(run("ea-infos").contains("Update available: true"));
	}

	@Test
	public void theSameOrALowerVersionIsUpToDate() throws Exception{
		// An equal version gives false, since the loop finds no differing number. In "EagleEye
		// 1.10 for 1.8", version() takes only the first run of numbers, 1.10, so this case expects
		// VERSION to be 1.10 or higher.
		for(String title : new String[]{"EagleEye v" + VERSION, "EagleEye 1.10 for 1.8"}){
			feed(title);
			start();
			assertTrue(title, output().endsWith("Updates Checker]------\n[INFO] [EagleEye] EagleEye is up to date.\n[INFO] [EagleEye] --------------------------------------\n"
					+ "[INFO] [EagleEye] Loading events...\n[INFO] [EagleEye] Loading commands...\n[INFO] [EagleEye] EagleEye " + VERSION + " (author NovaCraft) enabled\n"));
			assertFalse(run("join Steve 127.0.0.1:4000 op").contains("(to Steve)"));
			assertTrue(run("ea-infos").contains("Update available: false"));
			// Each round stops the plugin before the next start(), which makes a new server and
			// enables again.
			stop();}
	}

	@Test
	public void anUnreadableFeedLetsThePluginEnable() throws Exception{
		write("feed/page.html", "<html><body>Not found</body>");
		// Nothing answers on the first address, so reading fails with an IOException. The HTML
		// page never closes html, so parsing fails with a SAXException. Either way the plugin must
		// log SEVERE and still enable, run commands and log joins.
		for(String feed : new String[]{"http://localhost:9/feed.rss", new File("feed/page.html").toURI().toString()}){
			System.setProperty("eagleeye.feed", feed);
			start();
			assertTrue(feed, output().contains("[SEVERE] [EagleEye] Can't check version of the plugin: "));
			assertTrue(output().contains("[EagleEye] EagleEye " + VERSION + " (author NovaCraft) enabled"));
			assertTrue(run("ea-help").contains("Help menu"));
			run("join Steve 127.0.0.1:4000");
			assertTrue(log("connexions").contains("Steve connected"));
			stop();}
	}

	@Test
	public void noFeedIsReadWhenTheCheckIsOff() throws Exception{
		write("plugins/EagleEye/config.yml", "check-updates: false\n");
		// The address cannot be read, so the absence of "Can't check" proves the feed is not
		// opened when the checker is off.
		System.setProperty("eagleeye.feed", "file:/nowhere/feed.rss");
		start();
		assertTrue(output(), output().contains("[EagleEye] The update-checker is actually disabled.\n[INFO] [EagleEye] Use the command \"/ea-update true\""));
		assertFalse(output().contains("Can't check"));
		assertFalse(run("ea-infos").contains("Update available"));
	}
}
