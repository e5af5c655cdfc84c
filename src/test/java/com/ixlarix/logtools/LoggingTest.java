/*
 * Checks the text and number of lines each log gets after scripted player and console actions. It
 * also checks the rotation of a log into the old-logs folder once it passes the size set by
 * ea-setFileMaxSize. Direct calls on LogsWriter and FilesManager check the two-way lookup between
 * log files and writers, and the naming of rotated files. DATE matches the stamp expected at the
 * start of each line.
 */
package com.ixlarix.logtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlarix.ServerTest;
import com.ixlarix.global.EagleEye;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.Test;

public class LoggingTest extends ServerTest {

	/**
	 * Day, month and year in two digits with slashes, then unpadded hours, minutes and seconds,
	 * then a further number after a quote, all in brackets.
	 */
	private static final String DATE = "\\[\\d\\d/\\d\\d/\\d\\d \\| \\d+:\\d+:\\d+ ' \\d+\\]";

	@Test
	public void blocksPlacedBrokenAndUsed() throws Exception{
		start();
		// Moving to z = -0.5 makes the logged position (0, 64, -1), because the block coordinate
		// is floored, not truncated.
		run("join Steve 127.0.0.1:4000", "move Steve 0.5 64 -0.5", "place Steve STONE 1 65 -3", "break Steve STONE 1 65 -3",
				"hold Steve DIAMOND_PICKAXE", "break Steve STONE 2 65 -3", "right Steve CHEST 5 64 5", "right Steve STONE 5 63 5",
				"right Steve", "left Steve CHEST 5 64 5", "left Steve");
		assertTrue(log("place"), log("place").matches(DATE + "Steve\\(0, 64, -1\\) placedSTONE atX: 1, Y: 65, Z: -3 \\(in world\\)\n"));
		String[] broken = log("break").split("\n");
		assertEquals(2, broken.length);
		// The first break is done with an empty hand. The second comes after hold, so the item is
		// named.
		assertTrue(broken[0], broken[0].endsWith("Steve(0, 64, -1) brokeSTONE with his/her hand atX: 1, Y: 65, Z: -3 (in world)"));
		assertTrue(broken[1], broken[1].endsWith(" with DIAMOND_PICKAXE atX: 2, Y: 65, Z: -3 (in world)"));
		String[] used = log("use").split("\n");
		assertEquals(3, used.length);
		// Right clicks on a chest log the chest, while those on stone or on air log the held item,
		// and air uses the player's position. The two left clicks add nothing, hence 3 lines.
		assertTrue(used[0], used[0].endsWith("usedCHEST atX: 5, Y: 64, Z: 5 (in world)"));
		assertTrue(used[1], used[1].endsWith("usedDIAMOND_PICKAXE atX: 5, Y: 63, Z: 5 (in world)"));
		assertTrue(used[2], used[2].endsWith("usedDIAMOND_PICKAXE atX: 0, Y: 64, Z: -1 (in world)"));
		// The event is built and cancelled by hand. The count stays at 1, so a cancelled placement
		// is not logged.
		BlockPlaceEvent cancelled = new BlockPlaceEvent(new Block(Material.DIRT, new Location(new World("world"), 0, 0, 0)),
				new Player("Steve", false, new InetSocketAddress("127.0.0.1", 4000), new Location(new World("world"), 0, 0, 0)));
		cancelled.setCancelled(true);
		server.callEvent(cancelled);
		assertEquals(1, log("place").split("\n").length);
	}

	@Test
	public void connectionsChatAndCommands() throws Exception{
		start();
		run("join Steve 10.0.0.5:4000 op", "join Alex 10.0.0.6:4001", "chat Steve hello there", "cmd Steve /ea-help",
				"cmd Alex /me waves", "ea-update enable", "stats", "quit Steve", "kick Alex");
		String[] connections = log("connexions").split("\n");
		assertEquals(4, connections.length);
		assertTrue(connections[0], connections[0].matches(DATE + "Steve connected with the IP /10.0.0.5:4000 in world"));
		// connections[1] is the second join. A quit logs "disconnected" and a kick logs "was
		// kicked", both with "from" the world.
		assertTrue(connections[2], connections[2].endsWith("Steve disconnected with the IP /10.0.0.5:4000 from world"));
		assertTrue(connections[3], connections[3].endsWith("Alex was kicked with the IP /10.0.0.6:4001 from world"));
		assertTrue(log("chat"), log("chat").matches(DATE + "Steve\\( real \\) : hello there\n"));
		String[] commands = log("commands").split("\n");
		// Chat is not counted here. Console lines are logged under |SERVER_CONSOLE| without a
		// slash, and "stats", which no plugin declares, is still logged as unknown.
		assertEquals(4, commands.length);
		assertTrue(commands[0], commands[0].endsWith("]Steve(Plugin EagleEye ) : /ea-help"));
		assertTrue(commands[1], commands[1].endsWith("]Alex(Plugin unknown, maybe server cmd ) : /me waves"));
		assertTrue(commands[2], commands[2].endsWith("]|SERVER_CONSOLE|(Plugin EagleEye ) : ea-update enable"));
		assertTrue(commands[3], commands[3].endsWith("]|SERVER_CONSOLE|(Plugin unknown, maybe server cmd ) : stats"));
	}

	@Test
	public void aLogIsRotatedPastTheMaxSize() throws Exception{
		start();
		// With a maximum of 1 the test expects no rotation below 1800 bytes, and one rotation some
		// placements later.
		run("join Steve 127.0.0.1:4000", "ea-setFileMaxSize 1");
		File old = new File(FilesManager.OLD_LOGS_FOLDER, "place.log");
		int lines = 0;
		while(FilesManager.PLACE_LOG.length() < 1800){
			run("place Steve STONE " + lines++ + " 64 0");
			assertFalse(old.exists());}
		while(!old.exists())
			run("place Steve STONE " + lines++ + " 64 0");
		// If the rotation comes at the 30th placement, lines is 30. The old file then holds the 29
		// earlier lines (X 0 to 28), and the new place.log holds the "Log cleared" header plus the
		// line with X: 29.
		assertEquals(lines - 1, read(old.getPath()).split("\n").length);
		assertTrue(read(old.getPath()).contains("X: 0, "));
		assertTrue(log("place"), log("place").matches("Log cleared on the\\d+/\\d+/\\d+ \\| \\d+:\\d+:\\d+\n" + DATE + "Steve.*X: " + (lines - 1) + ", .*\n"));
	}

	@Test(timeout = 20000)
	public void rotationsInOneSecondAddToOneDatedFile() throws Exception{
		start();
		// With -1 every placement passes the limit, so each one rotates. The first rotation takes
		// place.log in the old folder and later ones take dated names. Rotations in one second
		// share a file, so 6 quick placements give 2 or 3 files.
		run("join Steve 127.0.0.1:4000", "ea-setFileMaxSize -1");
		for(int i = 0; i < 6; i++)
			run("place Steve STONE " + i + " 64 0");
		String[] old = FilesManager.OLD_LOGS_FOLDER.list();
		assertTrue(old.length >= 2 && old.length <= 3);
		for(String name : old)
			assertTrue(name, name.equals("place.log") || name.matches("place\\.log \\(\\d+-\\d+-\\d+ - \\d+-\\d+-\\d+\\)"));
		assertTrue(log("place").contains("X: 5, "));
	}

	@Test
	public void writersAndFilesAnswerForEachOther() throws Exception{
		start();
		LogsWriter writer = EagleEye.getInstance().getLogsWriter();
		for(File file : new File[]{FilesManager.PLACE_LOG, FilesManager.BREAK_LOG, FilesManager.USE_LOG, FilesManager.CO_LOG,
				FilesManager.CMD_LOG, FilesManager.CHAT_LOG})
			assertEquals(file, writer.getFileOf(writer.getWriterOf(file)));
		try{
			// A file that is not one of the six logs, even with the same name, and a writer the
			// plugin did not open both give IllegalArgumentException.
			writer.getWriterOf(new File("plugins/EagleEye/place.log"));
			throw new AssertionError("a file that isn't a log");
		}catch(IllegalArgumentException expected){}
		try{
			writer.getFileOf(new BufferedWriter(new StringWriter()));
			throw new AssertionError("a writer that isn't a log's");
		}catch(IllegalArgumentException expected){}
		assertEquals(new File(FilesManager.OLD_LOGS_FOLDER, "chat.log"), FilesManager.oldFileOf(FilesManager.CHAT_LOG, "1/2/26 | 3:4:5"));
		new File(FilesManager.OLD_LOGS_FOLDER, "chat.log").createNewFile();
		// Once chat.log exists in the old folder, the stamp is appended with slashes and colons
		// made dashes: "1/2/26 | 3:4:5" becomes "chat.log (1-2-26 - 3-4-5)".
		assertEquals(new File(FilesManager.OLD_LOGS_FOLDER, "chat.log (1-2-26 - 3-4-5)"), FilesManager.oldFileOf(FilesManager.CHAT_LOG, "1/2/26 | 3:4:5"));
	}
}
