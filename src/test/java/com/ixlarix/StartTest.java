/*
 * Runs the server class's main as a separate java process inside a fresh folder, feeds it a script
 * of console and player lines on standard input, and checks the whole printed output and the log
 * files left behind. Each test deletes its folder first, so the plugin enables with default
 * settings unless the test writes a config.yml before the run.
 */
package com.ixlarix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.bukkit.StandInServer;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the stand-in server with java in a folder and types lines into it, as README.md does.
 */
public class StartTest extends ServerTest {

	/**
	 * Builds the command line in order. An optional faketime prefix gives the child a fixed clock.
	 * Then comes java with the feed property copied from this JVM, where ServerTest.feed set it.
	 * The classpath holds only the locations of the server classes and of SnakeYAML.
	 */
	private static String run(String folder, String faketime, String input) throws IOException{
		File dir = new File(folder);
		dir.mkdirs();
		List<String> command = new ArrayList<String>();
		if(faketime != null)
			command.addAll(Arrays.asList("faketime", "-f", "@" + faketime));
		command.addAll(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-Deagleeye.feed=" + System.getProperty("eagleeye.feed"), "-cp",
				new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().getPath()) + File.pathSeparator
						+ new File(Yaml.class.getProtectionDomain().getCodeSource().getLocation().getPath()),
				"org.bukkit.StandInServer"));
		Process server = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		// The whole input is written and the stream closed before anything is read, so the child
		// reaches end of input after the last line. Without the close, the reader below would wait
		// forever.
		try(OutputStream in = server.getOutputStream()){
			in.write(input.getBytes(UTF_8));}
		// The "\A" delimiter makes next() return everything up to end of stream in one token,
		// which waits for the process to close its output. No output at all gives "". Stderr is
		// merged in, so stack traces land in this text too.
		try(Scanner out = new Scanner(server.getInputStream(), "UTF-8")){
			return out.useDelimiter("\\A").hasNext() ? out.next() : "";}
	}

	@Test
	public void theServerRunsThePlugin() throws Exception{
		delete(new File("start"));
		// The script ends with "stop" followed by ea-help, which must never run, because main
		// stops reading at stop. The endsWith check below proves that nothing was printed after
		// the disable messages.
		String output = run("start", null, "ea-help\njoin Steve 127.0.0.1:4000 op\njoin Alex 127.0.0.1:4001\nplace Steve STONE 1 64 1\n"
				+ "break Alex STONE 1 64 1\nright Steve CHEST 2 64 2\nright Alex\nchat Alex hi\ncmd Steve /ea-infos\nquit Steve\nkick Alex\nstop\nea-help\n");
		assertTrue(output, output.startsWith("[INFO] [EagleEye] Creating folders... | Création des dossiers nécessaires...\n"));
		assertTrue(output, output.contains("[INFO] [EagleEye] EagleEye " + VERSION + " (author NovaCraft) enabled\n(to CONSOLE) §2---------[EagleEye - Help menu]"));
		assertTrue(output, output.endsWith("(to Steve) §8---------------------------------------------\n[INFO] [EagleEye] Trying to close writers streams...\n"
				+ "[INFO] [EagleEye] Essai de fermeture des flux d'écriture...\n[INFO] [EagleEye] EagleEye " + VERSION + " (author NovaCraft) disabled\n"));
		// Expected line counts: use gets 2 for the two right clicks, commands gets 2 for the
		// console ea-help and /ea-infos, and connexions gets 4 for two joins, one quit and one
		// kick.
		String[][] lines = {{"place", "1"}, {"break", "1"}, {"use", "2"}, {"chat", "1"}, {"commands", "2"}, {"connexions", "4"}};
		for(String[] log : lines)
			assertEquals(log[0], Integer.parseInt(log[1]), read("start/plugins/EagleEye/new logs/" + log[0] + ".log").split("\n").length);
	}

	@Test
	public void joiningPlayersAreGreetedOnFestiveDays() throws Exception{
		delete(new File("christmas"));
		delete(new File("new year"));
		String output = run("christmas", "2026-12-25 10:00:00", "join Steve 127.0.0.1:4000\n");
		assertTrue(output, output.contains("[INFO] [EagleEye] NovaCraft wish you a merry christmas !\n[INFO] [EagleEye] NovaCraft vous souhaite un joyeux Noel !\n"));
		assertTrue(output, output.contains("(to Steve) §c[EagleEye]NovaCraft wish you a merry christmas !\n"));
		// Written before the process starts, so this second run enables in French from the
		// beginning.
		write("new year/plugins/EagleEye/config.yml", "language: FR\n");
		output = run("new year", "2027-01-01 10:00:00", "join Steve 127.0.0.1:4000\n");
		assertTrue(output, output.contains("[INFO] [EagleEye] NovaCraft vous souhaite une tres bonne annee !\n"));
		assertTrue(output, output.contains("(to Steve) §b[EagleEye]NovaCraft te souhaite une TRES bonne année ;)\n"));
	}
}
