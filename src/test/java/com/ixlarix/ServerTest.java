package com.ixlarix;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.ixlarix.global.EagleEye;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;

/**
 * Runs the stand-in server in this JVM, in the working folder (target/test-server), whose plugins/
 * is emptied before each test, with what it prints caught.
 */
public abstract class ServerTest {
	/**
	 * The plugin's version, from its plugin.yml.
	 */
	protected static final String VERSION = YamlConfiguration.loadConfiguration(new File("../classes/plugin.yml")).getString("version");
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected StandInServer server;

	@Before
	public void emptyFolder() throws IOException{
		delete(new File("plugins"));
		feed("EagleEye v0.1");}

	@After
	public void stop(){
		if(server != null)
			server.disablePlugin(EagleEye.getInstance());
		System.setOut(console);}

	protected void start() throws Exception{
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer();
		server.start();}

	/**
	 * @return what the server printed while it ran the lines
	 */
	protected String run(String... lines){
		int from = out.size();
		for(String line : lines)
			server.handle(line);
		return new String(out.toByteArray(), from, out.size() - from, UTF_8);}

	protected String output(){
		return new String(out.toByteArray(), UTF_8);}

	protected static String log(String name) throws IOException{
		return read("plugins/EagleEye/new logs/" + name + ".log");}

	protected static String read(String path) throws IOException{
		return new String(Files.readAllBytes(Paths.get(path)), UTF_8);}

	protected static void write(String path, String text) throws IOException{
		Path file = Paths.get(path);
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(UTF_8));}

	/**
	 * Points the update checker at a feed whose newest item has this title.
	 */
	protected static void feed(String title) throws IOException{
		write("feed/feed.xml", "<rss version=\"2.0\"><channel><item><title>" + title + "</title><link>http://localhost/"
				+ title.replace(' ', '-') + "</link></item></channel></rss>");
		System.setProperty("eagleeye.feed", new File("feed/feed.xml").toURI().toString());}

	protected static void delete(File file){
		File[] children = file.listFiles();
		if(children != null)
			for(File child : children)
				delete(child);
		file.delete();}
}
